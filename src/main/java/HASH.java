/*
 * Stores int records under long keys in a Hashtable; find returns 0 for an absent key, so a stored
 * 0 looks absent.
 */
import java.util.Hashtable;

class HASH extends Hashtable{
  
   public HASH(){
    super();
   }

   public HASH(long size, int leblbase, int dammy) {
   }
   
   public int add(long key, int rec) {
    put(new Long(key), new Integer(rec));
    return 0;
   }
   
   public int find(long key, int dammy) {
    Integer i = (Integer)get(new Long(key));
    if (i == null) return 0;
    else return i.intValue();
   }
}
