/*
 * Runs a depth-first proof-number search over a tree of NODE objects to decide whether the Target
 * side's stones can be killed or live, moving the board in Cons.app forward with Play or Pass and
 * back with Back as it walks. DoTumego queues candidate points, builds the root and calls MID. MID
 * expands leaves with expand, recomputes proof and disproof numbers with updatePnDn, picks a child
 * with SelectChild and recurses into it under derived thresholds. Each Play or Pass before a
 * recursive call is matched by a Back, so the board is at the node's position again when control
 * returns. If the first pass proves nothing, a second pass runs with KOwin switched to the side to
 * move, and a success there is reported as F_KO. Elapsed seconds and node counts go to two labels,
 * and an exceeded time budget sets timeOut so every MID frame unwinds.
 */
import java.util.Date;

import javax.swing.JLabel;

import kernel.Cons;
import kernel.Constant;
import kernel.EE;
import kernel.LOCALTYPE;
import kernel.NODE;
import kernel.QNode;
import kernel.Z;

public class PFDN implements Constant {

   /**
    * Labels MID refreshes once per new elapsed second: ttw gets the seconds and tnw the node count
    * in thousands.
    */
   JLabel ttw, tnw;
   public PFDN(JLabel ttw, JLabel tnw) {
    this.ttw = ttw;
    this.tnw = tnw;
   }

   /**
    * Start time in whole seconds since the epoch, set by DoTumego; two keeps the last second shown
    * so the labels change only when it advances.
    */
   int s_time = 0;
   int two;
   /**
    * Cap for proof and disproof numbers; sums are clamped with Cons.min so they stay at or below
    * it.
    */
   final int INFINITY = 10000000;
   /**
    * Base letter for child sequence bytes: the i-th candidate in expand gets 'a'+i, which trace
    * prints.
    */
   int moji_a = 'a';
   int sgflevel = 0; // level limit for sgf 
   
   public int GCount2;
   public int levelMax = 15;
   public int DeepestLevel ;
   public int hashlastptr;                
   public Z zuruzuruR;
   public Z zuruzuruF;
   boolean kill;
   /**
    * Side whose ko captures expand searches; DoTumego sets it to the opponent of the mover, then
    * to the mover for the second pass.
    */
   int KOwin;
   boolean timeOut;
   /**
    * z2 and z3 hold the moves of the last two children MID picked; a third pick of the same move
    * pins that child's thresholds to the parent's numbers.
    */
   Z oldz;
   Z z2, z3;
   /**
    * Next node ID, reset to 1 by DoTumego and raised once per created node; MID shows it divided
    * by 1000.
    */
   int nodeID;

   /**
    * Prints the path from the root down to node as letter[x y] entries, then L for a zero disproof
    * number, D for a zero proof number or ? otherwise, plus the ID and title; a ko node adds two
    * a[0 0] entries, printed before its move, for the threat and the pass.
    */
   void trace(NODE node, String title) {
    Z zpprev[] = new Z[100];
    byte seqprev[] = new byte[100];
    if (node == null) return;
    int shape = '?';

   if (node.level > sgflevel) return;
    int id= node.ID;
    if (node.dn == 0) shape = 'L';
    else if (node.pn == 0) shape = 'D';
    int i = 0;
    for (NODE father = node; father.level> 0; father = father.father) {
     seqprev[i] = father.seq;
     zpprev[i++] = father.z;
     if (father.ko) {
     seqprev[i] = father.seq;
     zpprev[i++] = null;
     seqprev[i] = father.seq;
     zpprev[i++] = null;
     }
    }
    if (i==0) return;
  	for (int j = i - 1; j >= 0; j--) {
  	  Z z = zpprev[j];
    	if (z == null){
    		Cons.sm("a[0 0]");
    	}
    	else
    		Cons.sm((char)(seqprev[j])+"["+ z.x  + " " + z.y + "]");
    	}

    Cons.smn(" " + (char)(shape) + " " + id + " " +title);
    
   }

   /**
    * Searches below node until pn or dn meets its threshold, the node is settled, or time runs
    * out; it returns true only when the node is settled, and then drops the node's subtree.
    */
   boolean MID(NODE node) {
    int zu_pn[] = new int[1];
    int zu_mindn[] = new int[1];
    int juusou_pn[] = new int[1];
    int second_pn[] = new int[1];
    NODE tbest;
    int t_time = (int)((new Date()).getTime() / 1000) - s_time;
    if (t_time != two) {
      two = t_time;
      
      Cons.msg[0] = "経過時間＝" + t_time + "";
      ttw.setText(Cons.msg[0]);
      
     Cons.msg[1] = "ﾉｰﾄﾞ数=" + (nodeID/1000) + "k";
     tnw.setText(Cons.msg[1]);
     // Past the time budget mytime becomes -1, which the loop below turns into timeOut.
     if (t_time > Cons.mytime) Cons.mytime = -1;
    }
    // Nodes deeper than levelMax get pn 0 and dn INFINITY without being expanded.
    if (node.level > levelMax) {
     node.dn = INFINITY;
     node.pn = 0;
     return false;
    }

    // node を展開
    if (node.son==null) {
	
	     if (expand(node )) {
	      // Packs the low five status bits with the ID; for example status 2 and ID 7 give
	      // 2+7*32=226.
	      node.hashStatusPtr = (node.status&0x1f)+node.ID*32;
	      deletesons(node.son);
	      node.son = null;
	
	
	      return true;
	     }
    }
    for (;;) {
     if (Cons.mytime<0) {
      timeOut = true;
      return false;
     }
     // A true result means the node is settled, so its children are no longer needed.
     boolean zfound = updatePnDn(node); 
     if (zfound) {
      node.hashStatusPtr = (node.status&0x1f)+node.ID*32;
      deletesons(node.son);
      node.son = null;
      
      
      return true;
     }
     if (Cons.DSX(node)) trace(node,"mid");
     // Once either number meets its threshold control goes back to the caller, which picks again
     // with the refreshed numbers.
     if (node.pn >= node.thpn || node.dn >= node.thdn) {
      
      return false;
     }

     // zu_pn gets the summed value, zu_mindn and juusou_pn get the smallest, and second_pn gets
     // the runner-up.
     tbest = SelectChild(node, zu_pn, zu_mindn, juusou_pn, second_pn);
     // 選んだ子の閾値を設定する
     if (tbest.mode) {
      // thpn is capped at one above the runner-up so the search moves to a sibling once it passes
      // that value; e.g. thpn 10 and runner-up 3 give 4, while thdn gets the parent's thdn plus
      // the best value minus the sum, e.g. 20+2-5=17.
      tbest.thpn = Cons.min(node.thpn, second_pn[0]+1);
      tbest.thdn = node.thdn + juusou_pn[0] - zu_pn[0];
     }
     else {
      tbest.thdn = Cons.min(node.thdn, second_pn[0]+1);
      tbest.thpn = node.thpn + zu_mindn[0] - zu_pn[0];
     }

     tbest.thpn = Cons.min(INFINITY, tbest.thpn);
     tbest.thdn = Cons.min(INFINITY, tbest.thdn);

	    // 同じ手が続けて選ばれた場合は閾値を現在の値にする
	    if (tbest.z == z2 && z2 == z3) {
	     tbest.thpn = node.pn;
	     tbest.thdn = node.dn;
	    }

     z3 = z2; z2 = tbest.z;
     // 局面を進める
     // 劫なら劫立てとパスを入れてから着手する
     if (tbest.ko) {
      // A ko child is reached by threat, pass and recapture, which is why three Backs follow the
      // recursive call.
      Cons.app.KOThreat();
      Cons.app.Pass();
      if (Cons.app.Play(tbest.z) < 0) {
       // A failed recapture undoes the threat and pass; an AND child then gets pn 0 and an OR
       // child dn 0.
       Cons.app.Back(); Cons.app.Back();
       if (!tbest.mode) { tbest.dn = INFINITY; tbest.pn = 0;}
       else { tbest.pn = INFINITY; tbest.dn = 0;}
       return false;

      }
      MID(tbest);

      Cons.app.Back(); Cons.app.Back(); Cons.app.Back(); 
     }
     else {
      // A move that cannot be played settles the child as pn 0 and dn INFINITY, whatever its mode.
      if (Cons.app.Play(tbest.z) < 0) {
       tbest.pn = 0;
       tbest.dn = INFINITY;
       return false;
      }
      MID(tbest);
      
      Cons.app.Back();
     }
    
     // A timeout in any deeper frame unwinds every MID frame up to DoTumego.
     if (timeOut) return false;
    }
   }

   /**
    * Prepends a pass child of opposite mode with pn and dn 100, taking its hash from the board
    * after a Pass that is undone right away.
    */
   void addPassNode(NODE f){
    int sts = 0;
    NODE node = new NODE();
    node.mode = !f.mode ;
    node.z = null;
    node.ID = nodeID ;
    node.father = f ;
    node.brother = f.son ;
    node.son = null;
    node.ko = false;
    node.passAllow = false;
    node.level = f.level +1;
    node.zeye = null;
    Cons.app.Pass();
    node.hash = Cons.app.qhash;
    node.dn = 100;
    node.pn = 100;
    f.son = node;
    node.hashStatusPtr = hashlastptr ;
    node.status = sts;
    nodeID ++;
    Cons.app.Back();

   }
   
   // n.pn,n.dnを UPDATEする．　勝利が確定してたらtrue
   boolean  updatePnDn(NODE n) {
    int sumDn = 0, minDn = INFINITY;
    int oldpn = n.pn;
    int olddn = n.dn;
    boolean canAllPlay = true;
    // Keeps bit 0x10, which expand sets for children that allow a pass, and resets the rest of the
    // status to F_UNCERTAIN.
    n.status = (n.status&0x10) + F_UNCERTAIN;

    // An OR node takes the clamped sum of children's pn as pn and their smallest dn as dn; an AND
    // node swaps the roles, e.g. children (pn,dn) (2,5) and (3,1) give an OR node pn 5 and dn 1.
    if (n.mode) { // OR node
     NODE tem;
     for (tem = n.son; tem != null; tem = tem.brother) {
	      if (tem.z==null) canAllPlay = false;
	      sumDn = Cons.min(INFINITY, sumDn + tem.pn);
	      minDn = Cons.min(minDn, tem.dn);
	      // At the root, the move of a child that settles it is stored in n.z as the answer.
	      if (n.level==0 && tem.dn == 0) {
	       n.z = tem.z;
	      }
	      // A zero minimum settles the node, so the loop stops and the sum may cover only part of
	      // the children.
	      if (minDn == 0) break;
     }
     n.pn = sumDn; n.dn = minDn;
    }
    else {// AND node
     for (NODE tem = n.son; tem != null; tem = tem.brother) {
	      if (tem.z==null) canAllPlay = false;
	      sumDn = Cons.min(INFINITY, sumDn + tem.dn);
	      minDn = Cons.min(minDn, tem.pn);
	      if (n.level==0 && tem.pn == 0) {
	       n.z = tem.z;
	      }
	      if (minDn == 0) break;
     }
     n.dn = sumDn; n.pn = minDn;
    }
    // When n has a move, the summed number is 0, passes are allowed and every child is a real
    // move, a pass child is added and the numbers recomputed, so the pass is also searched before
    // the result stands.
    if (n.z != null && sumDn == 0 && n.passAllow && canAllPlay) {
	     addPassNode(n);
	     trace(n.son, "update");
	     updatePnDn(n);
    	return false;
    }

    if (minDn == 0) {
     Cons.DSX(n);
     // TERMINAL状態の解析結果（子を伸ばさない）によるNODEの状態を決める。
     n.status = n.mode?F_LIVE:F_KILL;

     trace(n,"minval=0");
     
     return true;
    }

    // A node with no children lands here: the sum stays 0 and the minimum INFINITY.
    if (n.pn == 0 || n.dn == 0) {
     Cons.DSX(n);
     // TERMINAL状態の解析結果（子を伸ばさない）によるNODEの状態を決める。
     n.status = !n.mode?F_LIVE:F_KILL;
     
    trace(n,"pn0dn0");

     return true;
    }

    // If nothing changed, both numbers grow by one, so MID's threshold test ends a loop that makes
    // no progress.
    if (n.pn== oldpn && n.dn==olddn) {
     n.pn++;
     n.dn++;
    }

    return false;
    
   }

	// -----------------------------------------------------------------
	// 		子を選択し、そのポインタを返す。その時、兄弟達の証明数の最小値等
	//		の値も入れる。
	// -----------------------------------------------------------------
   NODE  SelectChild(NODE n, int zu_pn[],int zu_mindn[], int  juusou_pn[], int second_pn[]) {
    NODE good_child = null;
    int min_pn = INFINITY, sum_dn = 0, min2_pn=INFINITY;

    // For an OR child the ranked value is pn and the summed value dn; for an AND child they swap.
    for (NODE New_n = n.son; New_n != null; New_n = New_n.brother) {
     int New_mindn, New_pn ;
     if (New_n.mode) { // OR node 
      New_mindn = New_n.dn;
      New_pn = New_n.pn;
     }
	    else {
	     New_mindn = New_n.pn;
	     New_pn = New_n.dn;
	    }

     sum_dn += New_mindn; 
     if (sum_dn > INFINITY) sum_dn = INFINITY;
     // Only a strictly smaller value takes the lead, so ties keep the earlier child; values 3,1,1
     // give best 1 at the second child and runner-up 1.
     if (New_pn  < min_pn) {
      min2_pn = min_pn; min_pn = New_pn;
      good_child = New_n;
     }
     else if (New_pn < min2_pn)  min2_pn = New_pn;

    }
    
    zu_pn[0] = sum_dn;
    zu_mindn[0] = min_pn;
    juusou_pn[0] = min_pn;
    second_pn[0] = min2_pn;
    return good_child;
   }

   // -----------------------------------------------------------------
   //　ノードｎとその子供を削除する。
   // -----------------------------------------------------------------
   public void deletesons(NODE nn) {
    if (nn == null) return;
    deletesons(nn.son);
    deletesons(nn.brother);  
   }




   /**
    * Counts neighbours in z.m, up to z.a entries or the first null, whose EEmap type has bit 1
    * set, the bit DoTumego uses to queue points; a null z gives 0.
    */
   int Arm(Z z) {
    int arm = 0;
    if (z == null) return 0;
    for (int i = 0; ; i++) {
     Z tem = z.m[i];
     if (tem == null || i >= z.a) break;
     if ((Cons.app.EEmap[tem.point].type&1) > 0) arm++;
    }
    return arm;
   }
   
   /**
    * True when tti's move touches its father's, its grandfather was a ko capture and that ko move
    * touches the move before it; levels below 6 give false.
    */
   boolean doubleKO(NODE tti ){
    NODE ichi = null, kon, nitetu;
    if (tti.level < 6) return false;
    nitetu = tti.father;
    ichi = nitetu.father ;
    kon = ichi.father ;
    if (! Cons.app.isTouch(nitetu.z,tti.z)) return false;
    if (!ichi.ko) return false;
    if (! Cons.app.isTouch(kon.z,ichi.z)) return false;
    return true;
   }
   
   /**
    * Builds the single child for the forced answer tugi with pn and dn 1 and the current board
    * hash, without playing it.
    */
   NODE konoitte(NODE f, Z tugi) {
    NODE node = new NODE();
    node.mode = !f.mode ;
    node.z = tugi;
    node.ID = nodeID++ ;
    node.father = f ;
    node.brother = null;
    node.son = null;
    node.ko = false;
    node.passAllow = false;
    node.hash = Cons.app.qhash;
    node.level = f.level +1;
    node.dn = 1;
    node.pn = 1;
    node.zeye = null;
    node.hashStatusPtr = hashlastptr ;
    node.seq = 'a';
    return node;
   }

   /**
    * Collects candidate moves from the battlefield queue, plays each, judges it with SimpleJudge
    * and links one child per playable move, undoing to the starting step each time; returns true
    * as soon as one child settles n.
    */
   boolean expand(NODE n) {
	    int nn_level[] = new int[1];
	    int nn_status[] = new int[1];
	    Z []znext_p = new Z[46];
	    Z  zw;

       // 着手の抽出
       // Depth cut: the node is settled with status 2, and the return is false.
       if (n.level > levelMax) {
	     n.pn = 0;
	     n.dn = INFINITY;
	     n.status = F_KILL;
     
	     Cons.traceAt("levelMax");
	     return false;
       }

       DeepestLevel = Cons.max(DeepestLevel, n.level);
       // With the attacker to move and a pair stored in zkiki, a node whose move is zkiki[0] gets
       // only zkiki[1] as its child.
       if (Cons.app.zkiki[0]!=null && (Cons.app.getTeban() == Cons.app.Attacker)) {
        if (n.z == Cons.app.zkiki[0]) {
         n.son = konoitte(n, Cons.app.zkiki[1]);
        return false;
       }
      }

        int zurazuracount=0;
        int nDSW1=0, nDSW2=0, nDSW3=0;
        int nswitch=0;
  
   for (QNode q = Cons.app.battlefield.next; q != Cons.app.battlefield; q = q.next) {
      EE ee = (EE) q;
   
      // Occupied points only feed the zurazura count; empty points pass the eye, side-only and
      // meaningless filters before becoming candidates.
      if (ee.z.c != 0) {
       if (Cons.app.zurazura(ee.z)) zurazuracount++;
      }
      else if ( (ee.type & TYPE_EYE) > 0) continue;
      else if (Cons.app.getTeban() == Cons.app.Target && (ee.type&TYPE_ATTACKER_ONLY)>0) {
       continue;
      }
	     else if (Cons.app.getTeban() == Cons.app.Attacker && (ee.type & TYPE_TARGET_ONLY) > 0) continue;
      else if (Cons.app.getTeban() == Cons.app.Attacker && meaningless(ee.z)) {
       continue;
      }
      else { // 対象側の手番ではDSWが正の手を除外し、DSWごとに一手だけ候補にする
       short dsw = ee.z.dsw;
 
       
       // The Target never gets dsw>0 moves, and at most one candidate, the first in queue order,
       // is kept for each dsw of 1, 2 or 3.
       if (Cons.app.getTeban() == Cons.app.Target && dsw>0) continue;
       else if (dsw == 1) {if (nDSW1==0) nDSW1=1; else continue;}
       else if (dsw == 2) {if (nDSW2==0) nDSW2=1; else continue;}
       else if (dsw == 3) {if (nDSW3==0) nDSW3=1; else continue;}
       znext_p[nswitch++] = ee.z;   
      }
   }
   
	  // Any zurazura hit marks the zuruzuruR point target-only, which the attacker's filter above
	  // skips in later expansions.
	  if (zurazuracount>0) Cons.app.EEmap[zuruzuruR.point].type |= TYPE_TARGET_ONLY;

   // A pass enters as a null candidate after all board moves.
   if (n.passAllow) znext_p[nswitch++] = null;
   Cons.traceAt(n);
   Cons.DSX(n);

       // 自分の子供のリンクを作成する
       NODE son_left_p = null;
       boolean passok = true;
       int bv=0;//B or V
       // The step before any candidate is played; the undo loop after each child returns the board
       // to it.
       int stp1 = Cons.app.getStep();
       int hi[] = new int[1]; 
       int kd ;
       int tye = Cons.app.getTeban();
       for (int i = 0;  i<nswitch; i++) { 
          Z z = znext_p[i];
          Cons.app.zTugi = null;
          GCount2 = nodeID;
          int upd;
          if (z==null) {
           // A pass is skipped once an earlier child was uncertain or ko, and below level 4 right
           // after another pass.
           if (!passok) continue;
           if (n.level > 4 && n.father.z==null) continue;

           upd = Cons.app.Pass();
           Cons.traceAt("pass");
           if (upd < 0 ) {
            continue;
		          
           } 
          }
          else {
           upd = z.Play();   
           // A result of -9 replaces the move with app.zAlternate and plays that instead.
           if (upd==-9){
        	       z = Cons.app.zAlternate;
        	       upd = z.Play();
        	   }
           if (upd==G_ERR_NONEMPTY || upd==G_ERR_SUISIDE || upd==G_ERR_SUPERKO || upd == -6 || upd == G_ERR_PASSPASS) continue;
           // A ko capture is searched only when the mover equals KOwin, and then as threat, pass
           // and recapture.
           if (upd == G_ERR_KO && Cons.app.getTeban() != KOwin) continue;
           if (upd == G_ERR_KO && Cons.app.getTeban() == KOwin) {
            Cons.app.KOThreat();
            Cons.app.Pass(); 
            if (Cons.app.Play(z) < 0){ 
	   Cons.app.Back();Cons.app.Back();
	   continue;
            } 
           }  
          }
          // When the node's mover was the Target and the point is attacker-only, a move returning
          // 0 is undone and skipped.
          if (tye == Cons.app.Target && upd==0 && z != null && (Cons.app.EEmap[z.point].type&TYPE_ATTACKER_ONLY)>0)
           {z.Back();continue;}

          int a = 0;

          int bangou=0;
          int nn_left_status;
          boolean hidden;
          zw = null; Z [] zp = new Z[1];zp[0]=null;
          // The play result, capped at 8, is handed to SimpleJudge through nn_level.
          bv = Cons.min(upd,8);
          int ari = Arm(z);
	       kd = ari+bv*10;
          Cons.app.getTeban();
          if (bangou==0) {
           nn_level[0] = bv;
           GCount2 = nodeID;
           nn_left_status = Cons.app.SimpleJudge(Cons.app.getTeban()==Cons.app.Attacker, nn_level, nn_status, hi, zp);
           zw = zp[0];
           // hidden becomes the child's passAllow and bit 0x10 of its status; a pass child is
           // never hidden.
           hidden = (Cons.app.getTeban()==Cons.app.Target) ^  (hi[0] > 0);
           if (z == null) hidden = false;
           Cons.DSX(n);
          }
          else {
           hidden = (a&0x10)>0;
           nn_left_status = a&0xf;          
           Cons.traceAt(n);
          }

          NODE cn = new NODE();
          cn.mode = !n.mode ;
          cn.z = z;
          cn.ID = nodeID++ ;
          cn.father = n ;
          cn.brother = null;
          cn.son = null;
          cn.ko = (upd == G_ERR_KO);
          cn.passAllow= hidden;   
          cn.hash = Cons.app.qhash;
          cn.level = n.level +1;
          cn.dn = 0;
          cn.pn = 0;
          cn.zeye = zw;
          cn.hashStatusPtr = hashlastptr ;
          cn.seq= (byte)(moji_a + i);
	       
          // An uncertain ko child that doubleKO matches is settled by its mode: OR as F_LIVE, AND
          // as F_KILL.
          if (nn_left_status == F_UNCERTAIN && cn.ko) {
           if (doubleKO(cn)) nn_left_status = cn.mode ? F_LIVE:F_KILL;
          }	       
            

          // -----------------------------------------------------------------
          //	子供の詰みの状態の決定
          // -----------------------------------------------------------------
	       
          nn_level[0] = 0;
          cn.status = nn_left_status + ((hidden)?0x10:0);
          // F_KILL gives pn 0 and dn INFINITY; uncertain and ko give 1000 for both, since nn_level
          // was just reset, and forbid later passes; F_LIVE gives pn INFINITY and dn 0; F_COMPLEX
          // leaves both 0.
          switch(nn_left_status) {
            case F_KILL:
                 cn.dn = INFINITY;
                 break;
            case F_UNCERTAIN:
            case F_KO:
                 cn.pn = 1000-nn_level[0];
                 cn.dn = 1000-nn_level[0];
                 passok = false;
                 break;
            case F_LIVE:
                 cn.pn = INFINITY;
            case F_COMPLEX:
          }
	       

          //子供のリンク(add)
          if (son_left_p != null) son_left_p.brother = cn;
          else  n.son = cn;
          // The tail pointer keeps children in candidate order.
          son_left_p = cn;
	       
          while (Cons.app.getStep() > stp1) Cons.app.Back();
          trace(cn, "back-p");

          // 詰み有判定が表われたら即停止
	       
          if (!n.mode && cn.pn == 0) {
           // An AND node with a child of pn 0 is settled at once as F_KILL, skipping the remaining
           // candidates; at the root the move is recorded.
           n.pn = 0; n.dn= INFINITY; n.status = F_KILL;
           trace(n, "KILL-p");
           if (n.level==0) n.z = z;
           return true;
          }
	       

          // An OR node with a child of dn 0 is settled at once as F_LIVE in the same way.
          if (n.mode && cn.dn==0) {
           n.dn = 0;n.pn= INFINITY; n.status = F_LIVE;
           if (n.level==0) n.z = z;
	        trace(n, "LIVE-p");
           return true;
          }

          // A move left in zTugi by the play is appended as a candidate and queued on the
          // battlefield, so this loop reaches it later.
          if (Cons.app.zTugi != null) {
              znext_p[nswitch++] = Cons.app.zTugi;
              QNode.enq(Cons.app.battlefield, Cons.app.EEmap[Cons.app.zTugi.point]);
              Cons.app.addEElist(Cons.app.zTugi, 2);
              
          }

       }

	    return false;


	   }



   /**
    * Resets the search state, queues every point whose type has bit 1, builds the root, runs up to
    * two MID passes and returns the root with sts holding the result.
    */
   NODE  DoTumego() {
    s_time= (int)((new Date()).getTime()/ 1000);

    sgflevel = Cons.app.OptionSGFlevel;
    
    QNode.initq(Cons.app.battlefield);
    for (int i = 0; i< 361; i++) {
    	EE ee = Cons.app.EEmap[i];
    	ee.prev = null; ee.next =null;
    	if ((ee.type&1)>0) QNode.enq(Cons.app.battlefield, ee);
    }
    
    Cons.app.Target = Cons.app.marks[0].c;
    // Colours are 1 and 2, so the Attacker is the other colour: Target 1 gives Attacker 2.
    Cons.app.Attacker = 3-Cons.app.Target;
    Cons.app.tumegomode = true;
    Cons.app.getamode = false;
    DeepestLevel = 0;
    nodeID = 1;
   
    NODE node = new NODE();
    int sts;
    int[] n_level = new int[1];
    int[] flaglevel = new int[1];
    Z [] zp = new Z[1];
    // kill is true when the Attacker moves first; the root is then an AND node, and passes at the
    // root are allowed only when it is false.
    kill = Cons.app.getTeban() ==  Cons.app.Attacker;
    node.father = null;
    node.z = null;
    int[] hi = new int[1];
    timeOut = false;

    node.level = 0;
    // Root thresholds sit one below INFINITY, so the first pass ends when the root settles, time
    // runs out or a number reaches 9999999.
    node.thpn = 9999999;
    node.thdn = 9999999;
    node.passAllow = !kill;
    node.mode = !kill;
    KOwin = 3 - Cons.app.getTeban();


    if (Cons.app.OptionSGFlevel > 0) {
    String co[] = {" "," B"," W"};
    for (int c= 1; c <= 2; c++) {
    for (zp[0] = Cons.startz; zp[0] != null; zp[0] = zp[0].chainnext) {
    if (zp[0].c == c) Cons.smn(co[c] +"["+zp[0].x+" "+zp[0].y+"]");
    }
    }
    }
    
    Cons.app.setDameMark();

    node.hashStatusPtr = hashlastptr;  
    GCount2 = -100;
    zp[0] = null;
    sts = Cons.app.SimpleJudge(Cons.app.getTeban() == Cons.app.Attacker, n_level, flaglevel, hi, zp);

    node.zeye = zp[0];
    boolean sgfmode = false;
    if (Cons.app.OptionSGFKO < 0) sgflevel = 0;

    MID(node);
    
    if (timeOut) sts = F_TIMEOUT;
    else if (sgfmode) node.sts = sts;
    else if ((kill && node.pn == 0)  || (!kill && node.dn==0)) {
    // The attacker wins with pn 0 and the defender with dn 0; the move stored at the root becomes
    // the solution.
    sts = (kill)?F_KILL:F_LIVE; node.solution = node.z;
    }
    else {

    if (DeepestLevel == levelMax) node.sts = F_UNCERTAIN;
    deletesons(node.son);
    node.son = null;
    Cons.smn("enter ====2nd stage");
    // The second pass lets the mover take ko captures; a win there is reported as F_KO, and
    // otherwise the opposite result with no solution.
    KOwin = Cons.app.getTeban();
    MID(node);
   
    if (timeOut) sts = F_TIMEOUT;
    else if ((kill && node.pn == 0)  || (!kill && node.dn==0)) {
     node.solution = node.z;
     sts = F_KO;
    }
    else {
     sts = (kill)?F_LIVE:F_KILL; node.solution = null;
    }
    
    }
    
    Cons.msg[3] = "maxﾚﾍﾞﾙ=" + DeepestLevel;
    Cons.msg[1] = "ﾉｰﾄﾞ数=" + nodeID/1000 + "k";
    
    node.sts = sts;

    return node;
   }

   /**
    * Returns 0 for any input.
    */
   int addPress(Z za[], int na) {
    Z R[] = new Z[4];
    int add =0;
    return 0;
   }


   

   // -----------------------------------------------------------------
   //	ダメの数による簡易な死活判定
   // -----------------------------------------------------------------

   int getaJudge() {
    Z [] za = new Z[5];
    // One liberty gives F_KILL and more than three F_LIVE; any other count gives F_UNCERTAIN.
    int liberty = Cons.app.getLiberty(Cons.app.marks[0],za,4);
    if (liberty == 1) return F_KILL;
    else if (liberty > 3) return F_LIVE;

    return F_UNCERTAIN;
   }
 

//-----------------------------------------------------------------
//	周囲の形が決まった型に合えば無意味な手とする
//-----------------------------------------------------------------
   boolean meaningless(Z ss) {
    // Each entry is an offset in the frame set by setZbase and a required content: T a target
    // stone, S an empty point, P a permanent attacker stone.
    LOCALTYPE lt[] = { 
      new LOCALTYPE(1,0,'T'), 
      new LOCALTYPE(0,1,'T'), 
      new LOCALTYPE(1,1,'S'), 
      new LOCALTYPE(-1,0,'S'), 
      new LOCALTYPE(-2,0,'S'), 
      new LOCALTYPE(-1,1,'P'),
      new LOCALTYPE(0,0,'0') 
    };
    Z zw = null, zs = null, zs0;

    // ss must have exactly three neighbours, one a target stone with three neighbours and one a
    // target stone with four; any other neighbour must be empty.
    if (ss.a != 3) return false;
    for (int i = 0; ; i++) {
     zs0 = ss.m[i];
     if (zs0 == null || i >= ss.a) break;
  
     if (zs0.c == Cons.app.Target && zs0.a == 3) zs = zs0;
     else if (zs0.c == Cons.app.Target && zs0.a == 4) zw = zs0;
     else if (zs0.c != 0) return false;
    }

    if (zs == null) return false;
    if (zw == null) return false;

    // 四方八方の空点をチェック
  
    Cons.app.setZbase(ss,zs,zw);
    for (int i = 0; i<lt.length && lt[i].type != 0; i++) { 
     // lt[i]のリストの終了はtype= 0としている。	
     Z tem = Cons.app.makelocalz(lt[i].x, lt[i].y);
     // An offset that makemakelocalz cannot map makes the move not meaningless.
     if (tem == null) return false;
     switch (lt[i].type) {
     case 'T':
	      if (tem.c != Cons.app.Target) return false;
	      break;
     case 'S':
	      if (tem.c != 0) return false;
	      break;
     case 'P':
	      if (tem.c != Cons.app.Attacker) return false;
	      if (!Cons.app.permanent3(tem))  return false;
      break;
     }
    }
    return true;

   }


}
