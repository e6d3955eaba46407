/*
 * Shows a combo box of problem names in a hidden frame. Picking one rebuilds the board from that
 * BAN's lines, sets the side to move, runs BatlF on the result and repaints. callBack must supply
 * the applet before any pick, because loading passes it to BatlF and repaints it.
 */
package tool;

import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JApplet;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

import kernel.Cons;
import kernel.Kernel;
import kernel.Z;

public class SelBan extends JFrame 
{Container cpw;BAN[] bans;JApplet cbs;JLabel fnm;
public SelBan(JLabel fnm,BAN[] b){this.fnm=fnm;bans=b;
setVisible(false);
setTitle("問題選択");
JComboBox cch=new JComboBox();
cch.addItem("unselected");
for(int i=0;i<bans.length;i++){cch.addItem(bans[i].nm);}
cch.addItemListener(new ItemListener()
  {public void itemStateChanged(ItemEvent ev)
    {String s=ev.paramString();
     loadBan(s);
     setVisible(false);
    }
  }
);
cpw=getContentPane();
cpw.add(cch,"North");
setSize(100,200);
}
public void callBack(JApplet frm){cbs=frm;}
void loadBan(String s)
{int i,t=0;
 if(s.indexOf("DESELECTED")>0)return;
 // Picks the problem whose whole name is the event text's item; "unselected" is none of them.
 for(i=0;i<bans.length;i++)if(s.indexOf("="+bans[i].nm+",")>0)break;
 if(i==bans.length)return;
 int i1;String ln;
 Z z;Cons.msg[2]=bans[i].nm;
 fnm.setText(bans[i].nm);
 Cons.smn("fn="+bans[i].nm);
 // A new empty board replaces the last problem's.
 new Kernel().SetTeban(1);
 for(int j=0;j<=Cons.gsize;j++)
   {ln=bans[i].dt[j];if(ln==null)break;
    if(j==0)
      {t=getT(ln);
       z=getParam(ln,"mark");
       // Set even to null, so that BatlF picks the attacker itself when no mark is given.
       if(z!=null)Cons.app.marks[0]=z;else Cons.app.marks[0]=null;
      }
    for(i1=0;(i1<Cons.gsize)&&(i1<ln.length());i1++)
      {int c=ln.charAt(i1)-0x30;
       if(c>2||c<1)continue;
       z=Cons.app.xytoz(i1+1,j);Cons.app.ForcePlay(z,c);
      }
   }
// Runs only after all stones are placed; SetTeban rebuilds the runs from them.
if(t>0)Cons.app.SetTeban(t);
new tool.BatlF(cbs);
cbs.repaint();
}
      /**
       * Finds "/"+pn+"=" and reads the first bracketed pair after it, e.g. "/mark=[3,4]" gives the
       * point at x=3, y=4; returns null when a delimiter is missing, and a non-number throws
       * NumberFormatException.
       */
      Z getParam(String ln,String pn)
      {Z z;
       int i=ln.indexOf("/"+pn+"=");
       if(i<0)return null;
       String pv=ln.substring(i+pn.length());
       int x1,y1;
       int lpar=pv.indexOf("[");
       if(lpar<0)return null;
       int lcam=pv.indexOf(",");
       if(lcam<0)return null;
       int rpar=pv.indexOf("]");
       if(rpar<0)return null;
       x1=Integer.parseInt(pv.substring(lpar+1,lcam));
       y1=Integer.parseInt(pv.substring(lcam+1,rpar));
       z=Cons.app.xytoz(x1,y1);
       return z;
      }
   /**
    * Reads the single digit after "/t=", e.g. "/t=2" gives 2; returns 0 when absent, so loadBan
    * keeps the turn set by the reset.
    */
   int getT(String ln){
    int i=ln.indexOf("/t=");if(i<0)return 0;
    else return Integer.parseInt(ln.substring(i+3,i+4));
    }
}
