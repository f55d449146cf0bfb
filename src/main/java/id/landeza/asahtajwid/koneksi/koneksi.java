/*
 * Builds a request address by appending the given path and query to a fixed base URL.
 */
package id.landeza.asahtajwid.koneksi;

public class koneksi {

	String urltajwid				= "http://quiz.example/app/";

	public koneksi(String urlparameter)
	{
		this.urltajwid =this.urltajwid+urlparameter;
	}

	public String getUrl()
	{
		return this.urltajwid;
	}
}
