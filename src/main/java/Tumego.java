/*
 * The applet wires a problem chooser (SelBan) and a solver (PFDN) around the board engine in
 * Cons.app, which both the solver and Goban read. init sets black (1) to move, gives SelBan the
 * generated problem list and the applet as callback, and lays out the buttons, the board and three
 * status labels. Each press of 解く runs solve, which restores the time limit, runs DoTumego, and
 * keeps the solution point so the next paint can mark it. solve then writes the status, the move
 * and Cons.msg[3] to resultLabel.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import kernel.Cons;
import kernel.Constant;
import kernel.GobanInterface;
import kernel.Kernel;
import kernel.NODE;
import kernel.Z;
import tool.BANB;
import tool.SelBan;

/**
 * The applet: creates the board engine, the problem chooser and the solver, and shows the board
 * on Cons.app with the solver's result.
 */
public class Tumego extends JApplet implements Constant {

   JLabel nameLabel = new JLabel(" ");
   JLabel timeLabel = new JLabel(" ");
   JLabel nodeLabel = new JLabel(" ");
   JLabel resultLabel = new JLabel(" ");
   JButton selButton = new JButton("問題選択");
   JButton solveButton = new JButton("解く");
   SelBan selBan;
   Goban goban = new Goban();
   // PFDN sets Cons.mytime to -1 on a timeout, so each solve starts again from this.
   int mytime = Cons.mytime;
   Z solution;

   public void init() {
    new Kernel().SetTeban(1);
    selBan = new SelBan(nameLabel, new BANB().data);
    selBan.callBack(this);
    selButton.addActionListener(e -> selBan.setVisible(true));
    // Each click starts a new thread running solve, so the search runs off the event thread.
    solveButton.addActionListener(e -> new Thread(this::solve).start());

    JPanel top = new JPanel();
    top.add(selButton);
    top.add(solveButton);
    top.add(nameLabel);
    JPanel bottom = new JPanel();
    bottom.add(timeLabel);
    bottom.add(nodeLabel);
    bottom.add(resultLabel);
    getContentPane().add(top, BorderLayout.NORTH);
    getContentPane().add(goban, BorderLayout.CENTER);
    getContentPane().add(bottom, BorderLayout.SOUTH);
   }

   void solve() {
    Cons.mytime = mytime;
    NODE node = new PFDN(timeLabel, nodeLabel).DoTumego();
    solution = node.solution;
    String sts;
    switch (node.sts) {
     case F_KILL: sts = "死"; break;
     case F_LIVE: sts = "活"; break;
     case F_KO: sts = "コウ"; break;
     case F_TIMEOUT: sts = "時間切れ"; break;
     // Any status other than the four known ones is shown as its number.
     default: sts = "" + node.sts;
    }
    // A solution at x 2, y 1 prints as "[2 1]", so a kill there reads "死 [2 1] …".
    String mv = (solution == null) ? "なし" : "[" + solution.x + " " + solution.y + "]";
    resultLabel.setText(sts + " " + mv + " " + Cons.msg[3]);
    repaint();
   }

   /**
    * The 19x19 board, y = 1 at the top: stones, battlefield points, marks and the last solution.
    */
   class Goban extends JPanel implements GobanInterface {
    /**
     * Point (x, y) is centred at pixel (x*W, y*W), and the panel is 20*W wide. With 19 lines this
     * draws from 22 to 418 in a 440-pixel square, leaving a margin of W.
     */
    static final int W = 22;
    Graphics g;

    Goban() {
     setPreferredSize(new Dimension(W * 20, W * 20));
     setBackground(new Color(220, 180, 100));
    }

    protected void paintComponent(Graphics g) {
     super.paintComponent(g);
     // display draws with this stored Graphics, so it only paints correctly while paintComponent
     // is running.
     this.g = g;
     g.setColor(Color.black);
     for (int i = 1; i <= Cons.gsize; i++) {
      g.drawLine(W, i * W, Cons.gsize * W, i * W);
      g.drawLine(i * W, W, i * W, Cons.gsize * W);
     }
     Kernel k = Cons.app;
     for (int x = 1; x <= Cons.gsize; x++)
      for (int y = 1; y <= Cons.gsize; y++) {
       Z z = k.xytoz(x, y);
       int color = -1;
       // Later assignments win, so a point shows the solution colour (2) over a mark (1), and a
       // mark over a battlefield point (4).
       if ((k.EEmap[z.point].type & 1) > 0) color = 4;
       // The marks array ends at its first null.
       for (int m = 0; k.marks[m] != null; m++)
        if (k.marks[m] == z) color = 1;
       if (z == solution) color = 2;
       display(x, y, z.c, color);
      }
    }

    /**
     * bw 1 black, 2 white, 0 empty; color, when not negative, indexes Cons.col for the point's
     * mark.
     */
    public void display(int x, int y, int bw, int color) {
     // With W 22 the radius is 10, so a stone is 20 pixels across and neighbours never overlap.
     int r = W / 2 - 1;
     if (bw > 0) {
      g.setColor(bw == 1 ? Color.black : Color.white);
      g.fillOval(x * W - r, y * W - r, 2 * r, 2 * r);
      g.setColor(Color.black);
      g.drawOval(x * W - r, y * W - r, 2 * r, 2 * r);
     }
     if (color >= 0) {
      g.setColor(Cons.col[color]);
      // The 8x8 mark square is centred on the point.
      g.fillRect(x * W - 4, y * W - 4, 8, 8);
     }
    }
   }
}
