/*
 * Linked entry pairing a board point with an int w.
 */
package kernel;

class ZW {
  int w;
  Z z;
  ZW next,prev;
}
