/*
 * Groups a hash, two board points and an int.
 */
package kernel;

class PSS {
  long hash;
  Z zcap, zplay;
  int tori;
}
