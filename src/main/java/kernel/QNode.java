/*
 * Circular doubly linked queue: initq makes a sentinel self-linked, enq inserts before the
 * sentinel, and deq unlinks a node and nulls its links, so a null next marks a free node.
 */
package kernel;

public abstract class QNode {
  public QNode prev,next;
  public int c,fg;

  public static void enq(QNode ring,QNode q) {

    if (q.next != null) Cons.stop(q);

    q.next = ring;
    q.prev = ring.prev;
    ring.prev.next = q;
    ring.prev = q;
  }

  public static void deq(QNode q) {

    if (q.next==null) return;

    q.prev.next = q.next;
    q.next.prev = q.prev;
    q.prev = null;
    q.next = null;
  }

  public static void initq(QNode q) {
    q.prev = q.next = q;
  }
}
