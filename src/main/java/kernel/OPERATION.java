/*
 * Holds a request code, two saved type values and three queue nodes.
 */
package kernel;

class OPERATION {
  int req;
  int savetype1,savetype2;
  QNode q1,q2,q3;
}
