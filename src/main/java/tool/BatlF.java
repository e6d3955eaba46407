/*
 * Sets EEmap type flags on points and stones around the stones on the board in Cons.app, then
 * lists defender groups in Cons.app.marks. The constructor takes the stones' bounding box, picks
 * an attacking and a defending color, and gathers neighbor counts per point into PSTS records. It
 * then sets flags through setBF and setRBF in a fixed series of passes, each reading the flags
 * that earlier passes left. Before these passes it force-plays some attacker stones, and it takes
 * them back afterwards. Last, setMarks records the defender groups that stayed unflagged.
 */
package tool;

import javax.swing.JApplet;

import kernel.Cons;
import kernel.Constant;
import kernel.EE;
import kernel.QNode;
import kernel.R;
import kernel.Z;

public class BatlF implements Constant{
/**
 * Per-point counts inside the box: atn/dfn and atm/dfm count attacker and defender stones among
 * orthogonal (m[0..3]) and diagonal (m[4..7]) neighbors, stn counts missing orthogonal neighbors,
 * n and d hold group size and liberties, and batf asks for the point to be flagged.
 */
class PSTS{Z z;int n,d,atn,atm,dfn,dfm,stn,batf;
void print(){Cons.sz(z);Cons.sm("n="+n);Cons.sm(" d="+d);
Cons.sm(" at="+atn+":"+atm);Cons.sm(" df="+dfn+":"+dfm);Cons.sm(" o="+stn);Cons.sm(" bf="+batf);Cons.smn("");}
}
public BatlF(JApplet frm)
{PSTS[] pst=new PSTS[362];int x,y,l2=0;
Z p,z,z1;
Z[] z2=new Z[361];
int z2c=0,maxx=0,minx=20,maxy=0,miny=20,sx=0,sy=0;
for(x=1;x<=Cons.gsize;x++)
  {for(y=1;y<=Cons.gsize;y++)
   {p=Cons.app.xytoz(x,y);Cons.app.EEmap[p.point].type=0;
    if(p.c>0)
      {z2[z2c++]=p;
       if(x>maxx)maxx=x;if(y>maxy)maxy=y;if(x<minx)minx=x;if(y<miny)miny=y;
       sx+=x;sy+=y;
      }
   }
  }
if(z2c==0){Cons.smn("BatlF n=0");return;}
int ax=sx/z2c,ay=sy/z2c;
// A stone one line in from the edge stretches the box to the edge: 2 becomes 1 and 18 becomes 19.
if(minx==2)minx=1;if(miny==2)miny=1;
if(maxx==18)maxx=19;if(maxy==18)maxy=19;
int[] z20=new int[3];
// Counts by color the neighbors of stones that lie on the box's outer lines, leaving out a side on
// the board edge; a neighbor can be counted more than once.
for(int i=0;i<z2c;i++)
  {p=z2[i];
   for(int j=0;j<4;j++)
     if(p.m[j]!=null)
       {z1=p.m[j];
        if(z1.x==maxx||minx!=1&&z1.x==minx
        )z20[z1.c]++;
        if(z1.y==maxy||miny!=1&&z1.y==miny
        )z20[z1.c]++;}
  }
int at,df;
// The color seen more on the box's outer lines attacks, e.g. z20[1]=5 and z20[2]=3 give at=1,
// df=2; a tie gives at=2. A stone already in marks[0] makes its color the defender instead.
if(Cons.app.marks[0]==null)
  {if(z20[1]>z20[2])at=1;else at=2;df=3-at;}
else
  {df=Cons.app.marks[0].c;at=3-df;}
for(x=minx;x<=maxx;x++)
  for(y=miny;y<=maxy;y++)
    {z=Cons.app.xytoz(x,y);l2++;pst[l2]=new PSTS();pst[l2].z=z;
     for(int i=0;i<4;i++)
       if(z.m[i]==null)pst[l2].stn++;
       else
         {z1=z.m[i];if(z1.c==at)pst[l2].atn++;
          if(z1.c==df)pst[l2].dfn++;
         }
     for(int i=4;i<8;i++)if(z.m[i]!=null)
       {z1=z.m[i];if(z1.c==at)pst[l2].atm++;
        if(z1.c==df)pst[l2].dfm++;
       }
    }
int step=Cons.app.getStep();
for(int i=1;i<=l2;i++)
  {PSTS ps=pst[i];
   z=ps.z;
   // An empty point with three or four attacker neighbors, no defender and no edge gets an
   // attacker stone; ForceBack later steps back until the step count is step again.
   if(z.c==0&&ps.atn>2&&ps.stn==0&&ps.dfn==0)
     {Cons.app.ForcePlay(z,at);}
  }
for(int i=1;i<=l2;i++)
  {PSTS ps=pst[i];
   z=ps.z;
   // Flags empty points that touch a defender, have two defender diagonals, or have one defender
   // diagonal while on the edge, and corner points with no attacker near them.
   if((ps.dfn>0||ps.dfm>1||(ps.dfm>0&&ps.stn>0)
      ||ps.atn+ps.atm==0&&ps.stn==2)
      &&z.c==0)
     ps.batf=1;
  }
PS:
{int md,mn=0;Z mdp=null;
for(int i=1;i<=l2;i++)
  {z2=new Z[5];z1=pst[i].z;
   if(z1.c==0)continue;
   pst[i].d=Cons.app.getLiberty(z1,z2,4);
   pst[i].n=getSizeR(z1);
   if(z1.c==df)
     {md=pst[i].n+pst[i].d;
      if(md>mn){mn=md;mdp=z1;}
     }
   else Cons.app.qrmap[z1.point].c|=0x80;
  }
// With no mark given, the defender stone whose group has the largest size plus liberties becomes
// marks[0]; this stays null if the box holds no defender.
if(Cons.app.marks[0]==null)Cons.app.marks[0]=mdp;
PSTS ps0=null;
for(int i=1;i<=l2;i++)
  {PSTS ps=pst[i];z1=ps.z;
   if(ps.batf>0)setBF(z1);
   if(z1==Cons.app.marks[0])ps0=ps;
  }
for(int i=1;i<=l2;i++)
  {PSTS ps=pst[i];z1=ps.z;
   if(z1.c!=at)continue;
   if(Cons.app.simpleSicho(z1))setBF(z1);
   if(ps.d<3)setBF(z1);
   if(ps.n==1&&ps.atm==0)setBF(z1);
  }
for(int i=1;i<=l2;i++)
  {PSTS ps=pst[i];z1=ps.z;
   if(z1.c!=df)continue;
   // A flagged-adjacent defender group that simpleSicho holds for is flagged whole, along with its
   // liberties.
   if(bfnCnt(z1)>0&&Cons.app.simpleSicho(z1))setRBF(z1);
  }
for(int i=1;i<=l2;i++)
  {PSTS ps=pst[i];z1=ps.z;
   if(z1.c!=0)continue;
   int bfn=bfnCnt(z1);
   // bfnCnt reads flags set earlier in this same loop, so the order of the points changes the
   // result.
   if(ps.stn==2&&ps.dfn==0&&bfn==0)Cons.app.EEmap[z1.point].type=0;
   if(bfn>1&&ps.stn>0)setBF(z1);
   if(ps.dfn+ps.dfm>0&&bfn>0)setBF(z1);
   if(bfn>0&&ps.atm>0&&ps.stn>0)setBF(z1);
  }
for(int i=1;i<=l2;i++)
  {PSTS ps=pst[i];z1=ps.z;
   // Flags attacker groups that naka accepts, and empty points whose four sides are all flagged or
   // off the board.
   if(z1.c==at&&naka(z1))setBF(z1);
   if(z1.c==0&&bfnCnt(z1)+ps.stn==4)setBF(z1);
  }
}
while(Cons.app.getStep()>step)Cons.app.ForceBack();
setMarks(pst,l2);
frm.repaint();
}
/**
 * Number of orthogonal neighbors with a nonzero EEmap type, 0 to 4.
 */
int bfnCnt(Z z)
{int n=0;Z z1;
for(int i=0;i<4;i++)
  if(z.m[i]!=null)
    {z1=z.m[i];if(Cons.app.EEmap[z1.point].type>0)
       n++;
    }
return n;
}
/**
 * Walks the group's ring from getOrg and returns false at the first unflagged empty neighbor or
 * the first same-colored neighbor in another group.
 */
boolean naka(Z z)
{
R org=Cons.app.getOrg(z);Z z1;
QNode qp=org.next;
while(qp!=org)
  {for(int i=0;i<4;i++)
     if((z1=((Z)qp).m[i])!=null)
       {if(z1.c==0){if(Cons.app.EEmap[z1.point].type==0)return false;}
        else if(z1.c==z.c&&betuSima(z1,z))return false;}
   qp=qp.next;
  }
return true;
}
   boolean betuSima(Z p,Z q)
   //返値 p!=qの時はtrue,p==qの時はfalse
   {if(q.c==0)return true;if(q.c!=p.c)return true;
    if(Cons.app.getOrg(p)!=Cons.app.getOrg(q))return true;
    return false;
   }
   /**
    * Counts the nodes of the circular list after org, stopping on return to org.
    */
   int getSizeR(QNode org)
   {int n=0;for(QNode p=org.next;p!=org;p=p.next)n++;
    return n;
   }
void setBF(Z z)
{Cons.app.EEmap[z.point].type=1;//PEに
 Cons.app.qrmap[z.point].c&=~0x80;//QRからBの印を削除
}
/**
 * Flags every stone of z's group, then each liberty getLiberty returns (at most four).
 */
void setRBF(Z z)
{QNode p;
R org=Cons.app.getOrg(z);
p=org.next;while(p!=org){setBF((Z)p);p=p.next;}
Z[] z2=new Z[5];int z2c=Cons.app.getLiberty(z,z2,4);
for(int i=0;i<z2c;i++)
  setBF(z2[i]);
}
/**
 * Keeps marks[0] and appends one stone for each further group of its color in the box whose type
 * bit 1 is clear; betuSima skips groups already listed, and a null ends the list.
 */
void  setMarks(PSTS[] pst,int l2){Z z0,z;int m;
int mn=1;
for(int i=1;i<=l2;i++)
  {PSTS ps=pst[i];z=ps.z;
EE ee=Cons.app.EEmap[z.point];
   if((Cons.app.marks[0]!=null)&&(z.c==Cons.app.marks[0].c))
     {for(m=0;m<mn;m++)
        {z0=Cons.app.marks[m];if(!betuSima(z,z0))break;}
      if(m==mn)if((ee.type&1)==0)
        {Cons.app.marks[mn]=z;mn++;}
     }
  } 
Cons.app.marks[mn]=null;
}
}
