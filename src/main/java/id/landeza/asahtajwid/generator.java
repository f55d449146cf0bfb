package id.landeza.asahtajwid;

public class generator{

	public static int[] z;
	static int jml =28;
	public static String urut="";

	// multiplicative congruential sequence modulo jml+1, seeded with a random non-zero value
	public static void mcrng() {

		z = new int[jml-1];

		int p=2;


		int k=0;
		while(k==0)
			k=(int)((Math.random()*(jml+1)));
		// Example with k=5 and modulus 29: z holds 10, 20, 11, ... for 27 entries. z[0] is never
		// added to urut.
		z[0] = (p*k)%(jml+1);
		for(int i=1;i<jml-1;i++){
		z[i] = (z[i-1] * p)%(jml+1);
		urut+=z[i]+" ";
		}
	}

}
