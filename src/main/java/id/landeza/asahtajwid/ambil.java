/*
 * Holds one shared static flag, false at start, for other code to read.
 */
package id.landeza.asahtajwid;

public class ambil
{
	public static boolean perbarui = false;
}
