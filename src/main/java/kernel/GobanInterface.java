/*
 * Display callback for one board point, given x, y and two int values.
 */
package kernel;

public interface GobanInterface {
    
  void display(int x, int y, int bw,int color);
    
}
