/*
 * Hashtable from 64-bit hashes to int values; find returns 0 for a missing key, so a stored 0
 * reads the same as an absent one.
 */
package kernel;

import java.util.Hashtable;

class HASH extends Hashtable {
  public HASH() {
  }

  public HASH(long hash, int initializeStatus, int initializeLevel) {

  }

  public int add(long hash, int s) {

    this.put(new Long(hash), new Integer(s));
    return 0;

  }

  public int find(long hash, int a) {

    Integer st = (Integer) this.get(new Long(hash));
    if (st==null) return 0;
    return st.intValue();
  }
}
