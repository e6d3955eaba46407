/*
 * Keeps a 19-by-19 Go position and plays, undoes and reads it for life-and-death and ladder
 * searches. Each stone chain is a circular list of grid entries plus one head taken from qrmap,
 * and getOrg finds that head by walking next links until bit 4 of c is set. Play places a stone,
 * removes captured chains, splices friendly chains together and logs every change in operation[].
 * Back pops that log down to the index saved in operationStack for the step, so each Play or Pass
 * needs one matching Back. The searches qsichoAttack/qsichoDefense and qsmartAttack/qsmartDefense
 * recurse through Play and Back, and SimpleJudge scores the battlefield list that Play grows in
 * tumego mode.
 */
package kernel;

public class Kernel implements Constant, Kmethod {
	public boolean  ATS = false;

	boolean DispMode;
	boolean PassFlag;
	int tori;

	int zcount;
	Z captured;

	/**
	 * Indexed (x-1)*19 + (y-1), so (1,1) is 0 and (19,19) is 360; xytoz is the only lookup here
	 * that checks bounds.
	 */
	public Z zzmap[] = new Z[361];
	/**
	 * EEmap flags change through addEElist, which logs them so Back can undo them; GGmap flags are
	 * set and restored directly by the sicho and smart searches.
	 */
	public EE EEmap[] = new EE[361];
	public EE GGmap[] = new EE[361];

	/**
	 * One record per step, written by Play, Pass and KOThreat at index step before step is
	 * incremented; the ko test and perpetualCheck read the hash, tori, zcap and zplay kept here.
	 */
	PSS PlayStack[] = new PSS[400];

	/**
	 * Entry p heads the circular list of the chain that holds point p, or later serves as the
	 * single-node list of that point once it is emptied again.
	 */
	public R qrmap[] = new R[361];

	Z zcap[] = new Z[361];
	/**
	 * Undo log filled by addOperation and addEElist; req picks the case Back replays, and q1..q3
	 * with savetype1/2 carry what that case restores.
	 */
	OPERATION operation[] = new OPERATION[5500];
	/**
	 * operationStack[s] is the log index at the start of step s, the floor Back unwinds to when it
	 * takes step s back.
	 */
	int operationStack[] = new int[550];
	int OperationIndex;

	int QL;
	int QL2;

	boolean mode;
	float SCORE;
	int GOBANID;
	int TPC;

	int PlayStakIndex;
	Z corner[] = new Z[4];
	int debugLevel;

	boolean debugMode;
	boolean dispMode;

	int Rule;

	int teban;
	int step;

	int handicap;
	int chaos;
	int OptionTime;
	int OptionTraceAt;
	int OptionLog;
	int OptionDebug;
	int OptionDispLevel;
	int OptionCallDisplay;
	public int OptionSGFlevel;
	int OptionLevelMax;
	public int OptionSGFKO;
	public Z KO;
	Z zbody;

	public Z marks[] = new Z[50];
	int hama[] = new int[2];

	int Expense;
	float result;
	float komi;
	public long qhash;

	int GCount2;
	int TraceAt2;
	int UN;

	public Z UDM[] = new Z[3];
	Z zkiken;
	public Z zkiki[] = new Z[2];
	boolean emergency;

	int connectCount;

	int LSMAX;

	public boolean tumegomode;
	public boolean getamode;

	int sichomaxlevel;
	int Lmax;
	int levelMax;
	int DeepestLevel;
	public EE battlefield = new EE();

	public Z zAlternate;
	public Z zkaerenai;
	public Z zTugi;
	int MarkType;

	public int Target;

	public int Attacker;

	Z simpleSichoBody;


	boolean pndn = false;
	Z zuruzuruR, zuruzuruF;
	/**
	 * XORed into qhash by KOThreat and also the value given to every hash slot in the constructor.
	 */
	long RND8BYTE = 8370066787320418966L;
	HASH myhash;

	/**
	 * Local frame set by setZbase and read by makelocalz: an origin plus two step vectors in grid
	 * units.
	 */
	int dx1, dx2, dy1, dy2;
	int basex, basey;

	public Kernel() {
		int[] dx4 = { 1, 0, -1, 0 };
		int[] dy4 = { 0, 1, 0, -1 };
		int[] dxd = { 1, 1, -1, -1 };
		int[] dyd = { 1, -1, 1, -1 };

		// The index formula in xytoz and below hard-codes 19, so gsize must stay 19 for the tables
		// to line up.
		Cons.gsize = 19;
		// All log and play-stack records are allocated once here; Play, Pass and addOperation only
		// overwrite their fields.
		for (int k = 0; k < 5500; k++)
			operation[k] = new OPERATION();
		for (int k = 0; k < 400; k++)
			PlayStack[k] = new PSS();

		for (int x = 1; x <= Cons.gsize; x++) {
			for (int y = 1; y <= Cons.gsize; y++) {
				int p = (x - 1) * 19 + y - 1;
				Z z = zzmap[p] = new Z();
				z.init(x, y);
				z.c = 0;
				z.g = 0;
				z.point = (short) p;
				qrmap[p] = new R();
				EEmap[p] = new EE();
				EEmap[p].z = z;
				EEmap[p].fg = 8;
				GGmap[p] = new EE();
				GGmap[p].z = z;
			}
		}
		teban = 1;
		step = 1;

		// chain all points of the board
		Cons.startz = xytoz(1, 1);
		Z zprev = Cons.startz;
		// Links points in x-major order (1,1),(1,2)..(19,19); the first pass sets startz.chainnext
		// to itself and then clears it, so the chain ends in null, which every for(z = startz; z
		// != null; ...) loop relies on.
		for (int x = 1; x <= Cons.gsize; x++) {
			for (int y = 1; y <= Cons.gsize; y++) {
				Z z = xytoz(x, y);
				zprev.chainnext = z;
				z.chainprev = zprev;
				z.chainnext = null;
				zprev = z;
			}
		}

		// m[0..a-1]: orthogonal neighbours, m[4..7]: diagonal neighbours
		for (int x = 1; x <= Cons.gsize; x++) {
			for (int y = 1; y <= Cons.gsize; y++) {
				Z z = xytoz(x, y);
				// Orthogonal neighbours that exist are packed into m[0..na-1], so a is 4 inside, 3
				// on an edge and 2 in a corner; diagonal slots m[4..7] keep their fixed order and
				// are null off the board.
				int na = 0;
				for (int k = 0; k < 4; k++) {
					Z zn = xytoz(x + dx4[k], y + dy4[k]);
					Z zd = xytoz(x + dxd[k], y + dyd[k]);
					z.m[4 + k] = zd;
					if (zn != null)
						z.m[na++] = zn;
				}
				z.a = (short) na;
				if (na < 4) {
					z.m[3] = z.m[0];
					if (y == Cons.gsize && x < Cons.gsize)
						z.m[3] = z.m[1];
					if (x == 1 && y > 1 && y < Cons.gsize)
						z.m[3] = z.m[2];
					z.m[3] = null;
				}
			}
		}

		for (int x = 1; x <= Cons.gsize; x++) {
			for (int y = 1; y <= Cons.gsize; y++) {
				Z z = xytoz(x, y);
				z.c = 0;
				z.shape = 0;
				z.g = 0;
				z.hash[0] = RND8BYTE;
				z.hash[1] = RND8BYTE;
				z.hash[2] = RND8BYTE;
			}
		}

		// Corners in order (1,1), (19,1), (19,19), (1,19).
		corner[0] = xytoz(1, 1);
		corner[1] = xytoz(Cons.gsize, 1);
		corner[2] = xytoz(Cons.gsize, Cons.gsize);
		corner[3] = xytoz(1, Cons.gsize);
	}

	public int getTeban() {
		return teban;
	}

	public int getStep() {
		return step;
	}

	/**
	 * Off-board coordinates give null, which callers such as Play(int,int) and makelocalz pass on;
	 * for example (2,3) maps to index 1*19 + 2 = 21.
	 */
	public Z xytoz(int x, int y) {
		if (x < 1 || x > Cons.gsize)
			return null;
		if (y < 1 || y > Cons.gsize)
			return null;
		return zzmap[(x - 1) * 19 + y - 1];

	}

	/**
	 * Restarts numbering at step 1 and rebuilds every chain list from the current c values, so it
	 * must follow stone setup and come before any Play or Back.
	 */
	public void SetTeban(int teban) {
		this.teban = teban;
		step = 1;
		initQkernel();

	}

	/**
	 * Rebuilds the chain lists in three passes; it also empties the undo log, so Back must not be
	 * called for steps before this one.
	 */
	void initQkernel() {
		R r;
		Cons.app = this;
		// First every point becomes a one-member list under its own head, with head c = z.c + 4,
		// so an empty point's head holds exactly 4.
		for (Z z = Cons.startz; z != null; z = z.chainnext) {
			r = qrmap[z.point];
			EEmap[z.point].z = z;
			GGmap[z.point].z = z;
			QNode.initq(r);
			QNode.enq(r, z);
			r.c = z.c + 4;
		}
		// Then each stone not yet visited starts a flood fill into its head; paintAdd sets bit 8
		// on stones it moves, which both skips them here and stops paintAdd from revisiting them.
		for (Z z = Cons.startz; z != null; z = z.chainnext) {
			if (z.c == 0)
				continue;
			if ((z.c & 8) != 0)
				continue;
			paintAdd(qrmap[z.point], z, z.c);
		}
		// Clears bit 8 and anything above bit 1 left on the points by the fill.
		for (Z z = Cons.startz; z != null; z = z.chainnext) {
			z.c &= 3;
		}
		OperationIndex = 0;
	}

	/**
	 * Walks the ring once from z back to z; a node with c above 4 is the head of a stone chain, so
	 * it is left out of the count and its c is kept in MarkType for Play's check. A chain of three
	 * stones returns 3.
	 */
	public int getRunSize(Z z) {
		int c = 0;

		for (QNode bk = z;;) {
			bk = bk.next;
			if (bk.c > 4) {
				MarkType = bk.c;
			} else {
				c++;
			}
			if (bk == z)
				break;
		}
		return c;
	}

	/**
	 * Visits every ring member, including bk itself last, and for members whose low three bits are
	 * 1 or 2 adds each empty orthogonal neighbour once. It stops as soon as maxNum are found, so
	 * callers passing 2 learn only whether there is one liberty or more; zbuff needs maxNum slots.
	 */
	public int getLiberty(QNode bk, Z zbuff[], int maxNum) {

		Z z, z0;
		QNode q;
		int r;
		int i, j, k, n;

		n = 0;
		q = bk;

		do {
			q = q.next;
			i = q.c & 7;

			if (i > 0 && i < 3) {
				z0 = (Z) q;
				for (k = 0; k < z0.a; k++) {
					z = z0.m[k];
					r = z.c;
					if (r == 0) {

						for (j = 0; j < n; j++) {
							if (zbuff[j] == z)
								break;
						}
						if (j == n)
							zbuff[n++] = z;

						if (n >= maxNum)
							return n;

					}
				}
			}
			if (q == bk)
				break;
		} while (true);

		return n;
	}

	/**
	 * Appends one undo record at OperationIndex; Back later reads the same fields from the top of
	 * the log down.
	 */
	void addOperation(int req, QNode q1, QNode q2, QNode q3, int savetype1,
			int savetype2) {
		operation[OperationIndex].q1 = q1;
		operation[OperationIndex].q2 = q2;
		operation[OperationIndex].q3 = q3;
		operation[OperationIndex].savetype1 = savetype1;
		operation[OperationIndex].savetype2 = savetype2;

		operation[OperationIndex++].req = req;
	}

	/**
	 * Follows next links until a node with bit 4 in c, which is the chain's head in qrmap; it
	 * needs that head to be in the ring and works from any member.
	 */
	public R getOrg(QNode z) {
		int k;

		k = z.c;
		while ((k & 4) == 0) {
			z = z.next;
			k = z.c;
		}
		return (R) z;
	}

	/**
	 * Returns the stone count of zarea's chain when that chain has exactly one liberty, else 0;
	 * e.g. a two-stone chain in atari returns 2. When the chain belongs to Attacker and has two
	 * liberties, zkiken becomes the one that is not z0.
	 */
	int Uchiage(Z zarea, Z z0) {
		Z z1;
		int c;

		Z zz[] = new Z[50];

		c = getLiberty(zarea, zz, 3);

		if (zarea.c == Attacker && c == 2) {
			z1 = zz[0];
			zkiken = (z1 == z0) ? zz[1] : zz[0];
		}

		if (c == 1) {
			return getRunSize(zarea);
		} else {
			return 0;
		}

	}

	/**
	 * Compares the hash stored for the last step with those two, four, six... steps earlier, i.e.
	 * the positions with the same side to move; at step 8 it checks record 7 against 5, 3 and 1.
	 */
	boolean perpetualCheck() {
		int i, j;
		i = getStep() - 3;
		j = getStep() - 1;
		for (; i > 0; i -= 2) {
			if (PlayStack[j].hash == PlayStack[i].hash)
				return true;
		}
		return false;
	}

	/**
	 * When c is not to move, a pass goes first and its record is given tori -1 so ForceBack knows
	 * to undo two steps.
	 */
	public int ForcePlay(Z z, int c) {
		int pos;

		pos = getTeban();
		if (pos != c) {
			Pass();
			PlayStack[getStep() - 1].tori = -1;
		}

		return Play(z);
	}

	/**
	 * Undoes one step and, if the step under it is a pass marked by ForcePlay, undoes that too
	 * after resetting its tori mark.
	 */
	public Z ForceBack() {
		Z zz = Back();
		if (PlayStack[getStep() - 1].tori < 0) {
			PlayStack[getStep() - 1].tori = 0;
			Back();
		}
		return zz;
	}

	/**
	 * Writes the same play-stack fields as Play but logs no operations, so Back for this step only
	 * restores step, teban and qhash and returns null.
	 */
	public int Pass() {
		operationStack[getStep()] = OperationIndex;
		PlayStack[getStep()].tori = 0;
		PlayStack[getStep()].zcap = null;
		PlayStack[getStep()].hash = qhash;
		PlayStack[getStep()].zplay = null;
		step++;
		teban = 3 - getTeban();
		return 0;
	}

	/**
	 * A coordinate off the board gives null, which Play(Z) treats as a pass.
	 */
	public int Play(int x, int y) {
		Z zz = xytoz(x, y);
		return this.Play(zz);
	}

	/**
	 * Returns 0 when the move is made, or G_ERR_NONEMPTY, G_ERR_SUISIDE, G_ERR_KO, -6 or -9; only
	 * the 0 path leaves step advanced.
	 */
	public int Play(Z zplay) {
		Z z0, zdead, zlast = null;
		int color;
		int c, i, j, k;
		boolean flag;
		Z pz[] = new Z[7], zz2[] = new Z[361];

		// zkiken and emergency describe only the latest move, so they are cleared before any early
		// return.
		zkiken = null;
		emergency = false;
		if (zplay == null) {
			return this.Pass();
		}

		int mycolor[] = new int[4];
		// Saved before the checks so that Back for this step stops exactly at this move's first
		// log record.
		operationStack[step] = OperationIndex;

		c = 0;
		i = 0;
		j = 0;
		flag = true;

		PlayStack[step].zplay = zplay;

		if (zplay.c != 0)
			return G_ERR_NONEMPTY;

		// For each neighbour: c counts empty points, j sums stones that would be captured and
		// zlast keeps the last such neighbour, mycolor[k] marks a neighbour chain in atari, and
		// flag turns false once an own chain keeps a liberty other than this point.
		for (k = 0; k < zplay.a; k++) {

			z0 = zplay.m[k];
			mycolor[k] = 0;
			if (z0.c == 0) {
				c++;
			} else if (z0.c != 0) {
				color = z0.c;
				i = Uchiage(z0, zplay);

				if (i > 0)
					mycolor[k] = color;
				if (i == 0 && color == getTeban())
					flag = false;

				if (i > 0 && color != getTeban()) {
					zlast = z0;
					j += i;

					// MarkType was set by getRunSize inside Uchiage to the captured chain's head
					// c; a head with bit 0x80 refuses the move before anything changes.
					if ((MarkType & 0x80) != 0) {
						return -6;
					}
				}

			}
		}

		// Suicide means nothing is captured, no neighbour is empty and no friendly chain keeps
		// another liberty; a point ringed by enemy chains that each have two liberties gives j =
		// 0, c = 0, flag true.
		if (j == 0 && c == 0 && flag)
			return G_ERR_SUISIDE;

		// The new stone first becomes a one-stone chain under its own head, with head c = colour +
		// 4.
		R znPlay = qrmap[zplay.point];
		zplay.c = teban;

		znPlay.c = zplay.c + 4;

		this.PlaceStone(zplay, zplay.c, 0);
		QNode.initq(znPlay);
		QNode.enq(znPlay, zplay);

		PSS p0 = PlayStack[step - 1];

		// Simple ko: this move captures one stone, the previous move captured one stone at this
		// point (zcap), and the stone now taken is the one that move placed.
		if (j == 1 && p0.tori == 1 && p0.zcap == zplay && p0.zplay == zlast) {
			zplay.c = 0;
			return G_ERR_KO;
		}

		qhash ^= zplay.hash[zplay.c];

		// Logged as req 3 with the head's old c, so Back clears the point and restores its head.
		addOperation(3, znPlay, zplay, null, znPlay.c, 0);
		znPlay.c = zplay.c + 4;

		c = 0;
		for (k = 0; k < zplay.a; k++) {
			z0 = zplay.m[k];

			if (z0.c == 0)
				continue;
			// A chain touching this point on two sides is handled once: after it is captured its
			// stones read c == 0, and after a merge qkill equals znPlay.
			R qkill = getOrg(z0);

			if (zplay.c == (3 - z0.c)) {
				if (mycolor[k] != 0) {
					// Members are copied out first because each removal below relinks the ring
					// being walked.
					int n = 0;
					for (QNode z = qkill.next; z != qkill; z = z.next) {
						zz2[n++] = (Z) z;
					}

					while (n != 0) {
						n--;
						zdead = zz2[n];

						// Each captured stone leaves the hash, is cleared, is logged as req 2 with
						// its old head so Back can put it back, and is made its own single-node
						// list again with head c 4.
						zcap[c++] = zdead;
						qhash ^= zdead.hash[zdead.c];
						zdead.c = 0;

						this.PlaceStone(zdead, 0, 0);

						if (tumegomode)
							if ((EEmap[zdead.point].type & 1) == 0) {
								QNode.enq(battlefield, EEmap[zdead.point]);
								addEElist(zdead, 2);
							}
						addOperation(2, qkill, zdead, null, qkill.c, 0);

						R qktemp = qrmap[zdead.point];
						QNode.deq(zdead);
						QNode.initq(qktemp);
						QNode.enq(qktemp, zdead);
						qktemp.c = 4;

					}
				}
			} else {
				// Splices qkill's members in before znPlay's head and drops qkill's head from the
				// ring; the req 1 record keeps qkill's first member zz and both old head values so
				// Back can cut the ring apart.
				if (z0.c == zplay.c) {
					if (znPlay != qkill) {
						Z z = (Z) znPlay.prev;
						Z zz = (Z) qkill.next;
						Z zy = (Z) qkill.prev;

						znPlay.prev = zy;
						zy.next = znPlay;

						z.next = zz;
						zz.prev = z;

						addOperation(1, znPlay, qkill, zz,
								znPlay.c, qkill.c);
						// ORing keeps any flag bits the absorbed chain's head carried.
						znPlay.c |= qkill.c;

					}
				}
			}
		}
		// tori and zcap are what the ko test at the next move reads.
		PlayStack[step].tori = c;
		PlayStack[step].zcap = zlast;
		PlayStack[step].hash = qhash;
		step++;

		// flag is set when the new chain's head carries bit 0x40 or 0x80; emergency adds that the
		// chain has one liberty, left in pz[0].
		flag = ((znPlay.c & 0xc0) > 0) ? true : false;
		emergency = flag & (this.getLiberty(zplay, pz, 2) == 1);

		teban = 3 - getTeban();

		// Every battlefield change below goes through addEElist so that Back can undo it;
		// addEElist(...,2) pairs with an enq and addEElist(...,1) with a deq, matching Back's
		// cases 5 and 4.
		if (tumegomode) {

			zTugi = this.damezumari(zplay);

			if (flag) {
				// The move is taken back first, so the two records logged after Back belong to the
				// step before and are undone only when that earlier step is taken back.
				if (emergency) {
					if ((EEmap[pz[0].point].type & 1) == 0) {
						zAlternate = pz[0];
						this.Back();
						this.addEElist(zAlternate, 2);
						QNode.enq(battlefield, EEmap[zAlternate.point]);

						return -9;
					}
				}
			}

			if (getTeban() == Attacker) {
				if (zkiken != null) {
					if (EEmap[zkiken.point].type == 0) {
						this.addEElist(zkiken, 2);
						QNode.enq(battlefield, EEmap[zkiken.point]);
					}
				}
			}

			int nn = 0;
			EE zz[] = new EE[40];

			EE z;

			// Entries to drop are collected before any deq, since unlinking during the walk would
			// break it.
			if (flag) {
				for (QNode q = battlefield.next; q != battlefield; q = q.next) {
					z = (EE) q;
					if (this.permanent3(z.z))
						zz[nn++] = z;
				}
			}

			for (i = 0; i < nn; i++) {
				z = zz[i];
				QNode.deq(zz[i]);
				this.addEElist(z.z, 1);
			}
			if (zplay.c == Target) {
				if ((EEmap[zplay.point].type & 1) > 0) {
					QNode.deq(EEmap[zplay.point]);
					this.addEElist(zplay, 1);
				}
			}

			if (getTeban() == Attacker) {
				Z[] zn = new Z[30];
				for (k = 0; k < zplay.a; k++) {
					zdead = zplay.m[k];
					if (zdead.c == Attacker) {
						if (getLiberty(zdead, zn, 2) == 1) {
							if ((EEmap[zn[0].point].type & 1) == 0) {
								QNode.enq(battlefield, EEmap[zn[0].point]);
								this.addEElist(zn[0], 2);
							}
						}
					}
				}
			}

			// When a ladder on the new chain succeeds, bit 0x40 is cleared on its head (the req 7
			// record makes Back set it again) and its liberties and stones join the battlefield.
			simpleSichoBody = zplay;
			if (flag) {
				if (this.simpleSicho(zplay)) {
					Z zn[] = new Z[100];
					i = getSociety(zplay, zn);


					QNode q = getOrg(zplay);
					q.c &= ~0x40;
					this.addEElist(q, 7);


					for (int t1 = 0; t1 < i; t1++) {
						if ((EEmap[zn[t1].point].type & 1) == 0) {
							this.addEElist(zn[t1], 2);
							QNode.enq(battlefield, EEmap[zn[t1].point]);
						}
					}
				}
			}
			// With Attacker to move, every unflagged empty neighbour of the new stone joins the
			// battlefield as TYPE_ATTACKER_ONLY | 1.
			if (this.getTeban() == Attacker) {
				for (k = 0; k < zplay.a; k++) {
					z0 = zplay.m[k];
					EE ee = EEmap[z0.point];
					if (z0.c == 0 && (ee.type & 1) == 0) {
						this.addEElist(z0, 2);
						ee.type = TYPE_ATTACKER_ONLY | 1;
						if (Cons.notInBF(ee))
							QNode.enq(battlefield, ee);
					}
				}
			}

			for (k = 0; k < zplay.a; k++) {
				z0 = zplay.m[k];
				if (z0.c == Attacker
						&& this.getLiberty(z0, pz, 2) <= 1
						&& (EEmap[pz[0].point].type & 1) <= 0
				) {
					this.addEElist(pz[0], 2);
					EEmap[pz[0].point].type = 1;
					QNode.enq(battlefield, EEmap[pz[0].point]);
				}
			}

		}

		return 0;
	}

	/**
	 * Returns the point played at the undone step, or null for a pass or KOThreat; step, teban and
	 * qhash come back first, so teban below is the side whose move is being undone.
	 */
	public Z Back() {
		int block, fuga, type;
		QNode q, q1, q2, q0, qe;
		Z zz;
		EE ee;

		step--;
		teban = 3 - getTeban();
		zz = PlayStack[step].zplay;
		qhash = PlayStack[step].hash;

		while (true) {
			if (OperationIndex <= operationStack[step])
				return zz;
			// Records are replayed newest first, which the ring surgery in case 1 depends on: the
			// rings must look exactly as the merge left them.
			block = operation[--OperationIndex].req;
			q = operation[OperationIndex].q1;
			q1 = operation[OperationIndex].q2;
			q2 = operation[OperationIndex].q3;
			type = operation[OperationIndex].savetype1;
			fuga = operation[OperationIndex].savetype2;

			switch (block) {
			case 1:

				// q0 is the last member of the absorbed part and qe the last member of the
				// original part; closing each back on its own head restores both rings.
				q0 = q.prev;
				qe = q2.prev;
				q2.prev = q1;
				q1.next = q2;

				q0.next = q1;
				q1.prev = q0;

				qe.next = q;
				q.prev = qe;

				q.c = type;
				q1.c = fuga;

				break;
			case 2:
				QNode.deq(q1);

				QNode.enq(q, q1);
				// The captured stone belonged to the opponent of the side undoing its move, hence
				// 3 - teban; its hash is XORed back after the colour is restored so the right slot
				// is used.
				this.PlaceStone((Z) q1, 3 - teban, 0);
				q.c = type;

				qhash ^= ((Z) q1).hash[q1.c];
				break;
			case 3:

				// The hash slot is chosen by the stone's colour, so it is XORed out before the
				// point is cleared.
				qhash ^= zz.hash[zz.c];
				this.PlaceStone(zz, 0, 0);
				q.c = type;
				break;
			case 4:
				ee = (EE) q;
				QNode.enq(battlefield, ee);
				ee.type |= 1;
				break;
			case 5:
				ee = (EE) q;
				QNode.deq(ee);
				ee.type &= 0xfe;
				break;
			case 6:
				ee = (EE) q;
				ee.type &= 0xbf;
				break;
			case 7:
				q.c |= 0x40;
				break;
			}

		}

	}

	/**
	 * Acts like Pass but XORs RND8BYTE into qhash, so the same stones after this step hash
	 * differently from a plain pass, which perpetualCheck and myhash both see.
	 */
	public int KOThreat() {
		operationStack[step] = OperationIndex;
		PlayStack[step].tori = 0;
		PlayStack[step].zcap = null;
		PlayStack[step].hash = qhash;
		PlayStack[step].zplay = null;

		qhash ^= RND8BYTE;

		step++;
		teban = 3 - getTeban();
		return 0;

	}

	void qshow(R qq) {
		QNode z;

		for (z = qq.next; z != qq; z = z.next) {
			Cons.sz(z);

		}

		Cons.smn("qshow type=%02x " + qq.c);
	}

	/**
	 * Runs Play's suicide test for side id at zl without placing anything: true when no capture,
	 * no empty neighbour and every id neighbour chain is in atari. Uchiage may also update zkiken.
	 */
	boolean protectBy(Z zl, int id) {
		int ee[] = new int[4];
		int i, k, n, c;
		Z zz;
		boolean flag = true;

		n = c = 0;

		for (k = 0; k < zl.a; k++) {
			zz = zl.m[k];
			ee[k] = 0;
			if (zz.c == 0)
				n++;
			else {
				i = Uchiage(zz, zz);
				if (i == 0 && zz.c == id)
					flag = false;

				if (i > 0 && zz.c != id) {
					c += i;
				}
			}
		}

		if (c == 0 && n == 0 && flag)
			return true;
		return false;

	}

	/**
	 * Collects, once each, the heads of opposite-colour chains touching Qq's stones; bit 8 on a
	 * head marks it as taken during the scan and is cleared before returning. rr needs room for
	 * every such chain.
	 */
	public int getMawariRuns(R Qq, R rr[]) {
		QNode qq;
		int r = Qq.c & 3;
		int cc = 0, k;

		for (qq = Qq.next; qq != Qq; qq = qq.next) {
			for (k = 0; k < ((Z) qq).a; k++) {
				Z zm = ((Z) qq).m[k];
				if (zm.c == (3 - r)) {

					R org = this.getOrg(zm);

					if ((org.c & 8) == 0) {
						org.c |= 8;
						rr[cc++] = org;

					}
				}
			}
		}

		for (k = 0; k < cc; k++) {
			rr[k].c &= ~8;
		}
		return cc;
	}

	/**
	 * Debug dump of a candidate list; bit 0x1000 marks list members during the board scan and is
	 * then masked off with 0xff.
	 */
	void QS(QNode qq, int L) {
		int n = 0, p = 0;
		EE ee;
		EE ww[] = new EE[120];
		for (ee = (EE) qq.next; ee != qq; ee = (EE) ee.next) {

			ww[n] = ee;
			Cons.sz(ee.z);
			Cons.smn("type=" + Integer.toHexString(ee.type));
			if ((ee.type & 0x80) != 0)
				p++;
			Cons.asert(ee.type > 0);
			Cons.asert(n < 20);
			ww[n].type |= 0x1000;
			n++;
		}
		Cons.smn("QS n=" + n + " QL=" + L + " pc=" + p + " at=" + GCount2);
		Cons.asert(p > 0);
		for (Z z = Cons.startz; z != null; z = z.chainnext) {

			ee = GGmap[z.point];
			if ((ee.type & 0x1000) == 0) {
				if (ee.type == 0)
					Cons.asert(ee.type == 0);
			}

		}
		for (int k = 0; k < n; k++)
			ww[k].type &= 0xff;
	}

	/**
	 * Moves zroot into key's ring, marks it with bit 8 and recurses into same-colour neighbours;
	 * once marked a stone's c no longer equals c0, so it is not entered twice. Returns the number
	 * of stones moved.
	 */
	int paintAdd(R key, Z zroot, int c0) {
		int n;
		QNode.deq(zroot);
		QNode.enq(key, zroot);
		zroot.c |= 8;
		n = 1;
		for (int k = 0; k < zroot.a; k++) {
			if (zroot.m[k].c == c0) {
				n += paintAdd(key, zroot.m[k], c0);
			}
		}
		return n;
	}

	/**
	 * Rebuilds the head's c from 4, the 0xf0 bits of c and z's colour, dropping bit 8 and any
	 * lower flag bits it held.
	 */
	void setAttribute(Z z, int c) {
		QNode r = this.getOrg(z);
		r.c = 4 + (c & 0x0f0) + z.c;
	}

	/**
	 * Target stones always give false; other stones test bits 0x40 and 0x80 of their chain head.
	 */
	public boolean permanent3(Z z) {
		if (z.c == Target)
			return false;
		QNode r = this.getOrg(z);
		return (r.c & 0xc0) > 0;
	}

	boolean permanent4(Z z) {
		if (z.c == Target)
			return false;
		QNode r = this.getOrg(z);
		if (ATS) {
			Cons.sz(z);
			Cons.smn("R=" + Integer.toHexString(r.c));
		}
		return (r.c & 64) > 0;
	}

	/**
	 * Maps local (x, y) through the frame from setZbase; with base (5,5), first step (1,0) and
	 * second step (0,-1), local (1,2) is (6,3). Off-board results are null.
	 */
	public Z makelocalz(int x, int y) {
		return xytoz(basex + x * dx1 + y * dx2, basey + x * dy1 + y * dy2);
	}

	/**
	 * Origin is z1, the local x step runs toward z2 and the local y step toward z3.
	 */
	public boolean setZbase(Z z1, Z z2, Z z3) {
		if (z1 == null || z2 == null || z3 == null)
			return false;

		basex = z1.x;
		basey = z1.y;
		dx1 = z2.x - basex;
		dy1 = z2.y - basey;
		dx2 = z3.x - basex;
		dy2 = z3.y - basey;
		return true;

	}

	/**
	 * True only for orthogonal neighbours; isKosumi, isKeima and isOneJump test the other distance
	 * patterns by the absolute x and y differences.
	 */
	public boolean isTouch(Z z1, Z z2) {
		return (Cons.abs(z1.x - z2.x) + Cons.abs(z1.y - z2.y)) == 1;
	}

	public boolean isKosumi(Z z1, Z z2) {
		int x = Cons.abs(z1.x - z2.x);
		int y = Cons.abs(z1.y - z2.y);
		return (x == 1 && y == 1);
	}

	public boolean isKeima(Z z1, Z z2) {
		int x = Cons.abs(z1.x - z2.x);
		int y = Cons.abs(z1.y - z2.y);
		return (x == 1 && y == 2) || (x == 2 && y == 1);
	}

	public boolean isOneJump(Z z1, Z z2) {
		int x = Cons.abs(z1.x - z2.x);
		int y = Cons.abs(z1.y - z2.y);
		return (x == 0 && y == 2) || (x == 2 && y == 0);
	}

	/**
	 * Sets or clears a flag on the point's EEmap entry and logs req 3+n (n=1 gives 4, n=2 gives 5,
	 * n=3 gives 6); n=7 logs only q1 for a head whose bit 0x40 the caller has already cleared. It
	 * does not enqueue or dequeue, so callers must do the list change that Back's case reverses.
	 */
	public boolean addEElist(QNode z, int n) {

		if (n == 7) {
			operation[OperationIndex].q1 = z;
			operation[OperationIndex++].req = 7;
			return true;
		}

		EE ee = EEmap[((Z) z).point];

		if (n == 1)
			ee.type &= 0xfe;
		if (n == 2)
			ee.type |= 1;
		if (n == 3)
			ee.type |= TYPE_EYE;
		operation[OperationIndex].q1 = ee;
		operation[OperationIndex].q2 = null;
		operation[OperationIndex].q3 = null;
		operation[OperationIndex].savetype1 = 0;
		operation[OperationIndex].savetype2 = 0;
		operation[OperationIndex++].req = 3 + n;

		return true;
	}

	/**
	 * Prints only rows y = 14..19, one field per point chosen by mode.
	 */
	void show(int mode) {
		String sz = "";
		for (int y = 14; y <= 19; y++) {
			sz = "";

			for (int x = 1; x <= 19; x++) {

				switch (mode) {

				case 1:
					sz += "  " + xytoz(x, y).c;
					break;
				case 2:
					sz += " " + Integer.toHexString(xytoz(x, y).g);
					break;
				case 3:
					QNode q = getOrg(xytoz(x, y));
					sz += " " + Integer.toHexString(q.c);
					break;
				case 4:
					sz += " " + Integer.toHexString(xytoz(x, y).shape);
					break;
				}

			}
			Cons.smn(sz);

		}

	}

	/**
	 * Levels of 0 or below never print; otherwise printing happens while OptionDispLevel reaches
	 * the level.
	 */
	boolean DSX(int level) {
		if (level <= 0)
			return false;
		return this.OptionDispLevel >= level;
	}

	/**
	 * Tests whether side c may play zplay without leaving any change: a pass is made if needed and
	 * undone by the Back loop. Returns the number of stones that would be captured, or an error
	 * code; superko is checked through perpetualCheck over the stored records.
	 */
	int ForcePlayCheck(Z zplay, int c) {
		int oldStep = getStep(), n, i, j, k, rc;

		if (getTeban() != c) {
			Pass();

		}

		Z z0, zlast = null;

		boolean flag;
		int ee[] = new int[4];

		n = j = 0;
		flag = true;
		PlayStack[step].zplay = zplay;
		if (zplay.c == 0) {

			for (k = 0; k < zplay.a; k++) {
				z0 = zplay.m[k];
				ee[k] = 0;

				if (z0.c == 0)
					n++;
				else {
					i = Uchiage(z0, z0);

					if (i > 0) {

						ee[k] = z0.c;
					}
					if (i == 0 && z0.c == getTeban())
						flag = false;

					if (i > 0 && z0.c != getTeban()) {
						j += i;
						zlast = z0;

					}
				}
			}
			if (j == 0 && n == 0 && flag) {
				rc = G_ERR_SUISIDE;
			} else {
				zplay.c = getTeban();
				if (j == 1 && PlayStack[step - 1].tori == 1
						&& PlayStack[getStep() - 1].zcap == zplay
						&& PlayStack[step - 1].zplay == zlast) {
					zplay.c = 0;
					rc = G_ERR_KO;
				} else if (perpetualCheck()) {
					zplay.c = 0;
					rc = G_ERR_SUPERKO;
				} else {
					rc = j;
					zplay.c = 0;
				}
			}
		} else {
			rc = G_ERR_NONEMPTY;
		}

		while (step > oldStep)
			Back();

		return rc;
	}

	boolean spot(Z z) {
		int ii;
		Z ww;

		for (ii = 0; ii < z.a; ii++) {
			ww = z.m[ii];
			if (ww.c == 0) {
				return true;

			}
		}
		return false;
	}

	/**
	 * Returns 4 when Attacker playing at zone would be suicide; otherwise 2 the first time and -1
	 * on later calls, using shape bit 0x100 as the visited mark.
	 */
	int protect3(Z zone) {
		if (protectBy(zone, Attacker))
			return 4;

		if ((zone.shape & 0x100) != 0)
			return -1;
		zone.shape |= 0x100;

		return 2;
	}

	/**
	 * True when at least one orthogonal Attacker stone passes permanent3 and every orthogonal
	 * Target stone belongs to one chain.
	 */
	boolean isdame(Z zvalue) {
		Z z, q = null;
		int k, n = 0, ca = 0;

		for (k = 0; k < zvalue.a; k++) {
			z = zvalue.m[k];
			if (z.c == Attacker) {
				if (permanent3(z))
					ca++;
			}

			if (z.c == Target) {
				if (n == 0) {
					q = z;
					n++;
				} else {
					if (getOrg(z) != this.getOrg(q)) {
						return false;
					}
				}

			}
		}

		if (ca == 0 || n == 0)
			return false;

		return true;

	}

	/**
	 * Needs two orthogonal Target stones, one with shape bit 0x400 and one without, diagonal to
	 * each other; zforce is then the fourth corner of their square, which is always on the board,
	 * e.g. zvalue (5,5), z1 (5,6), z2 (6,5) gives (6,6).
	 */
	boolean isolate(Z zvalue) {
		Z z0, z1 = null, z2 = null;

		boolean flag1, flag2;
		flag1 = flag2 = false;
		for (int k = 0; k < zvalue.a; k++) {
			z0 = zvalue.m[k];
			if (z0.c == Target) {
				if ((z0.shape & 0x400) != 0) {
					z1 = z0;
					flag1 = true;
				} else {
					z2 = z0;
					flag2 = true;
				}
			}

		}

		if ((flag1 & flag2) == false)
			return false;

		if (this.isKosumi(z1, z2) == false)
			return false;

		Z zforce = xytoz(z1.x + z2.x - zvalue.x, z1.y + z2.y - zvalue.y);

		if (zforce.c != Attacker)
			return false;

		if (permanent3(zforce) == false)
			return false;

		return true;
	}

	/**
	 * Three or more liberties give true and one gives false; with two, each liberty that has no
	 * orthogonal Target stone is tried through zlib.ForcePlay(Target), and a negative result gives
	 * true.
	 */
	boolean arinashi(Z z) {


		Z[] de = new Z[3];

		int k, count;

		count = getLiberty(z, de, 3);

		if (count > 2)
			return true;
		if (count == 1)
			return false;

		for (k = 0; k < 2; k++) {
			Z zlib = de[k];
			int kk;
			for (kk = 0; kk < zlib.a; kk++) {
				if (zlib.m[kk].c == Target)
					break;
			}
			// only a liberty not touching the target is tried
			if (kk == zlib.a) {
				if (zlib.ForcePlay(Target) < 0)
					return true;
				zlib.ForceBack();
			}
		}
		return false;
	}


	public boolean zurazura(Z z) {
		if (z.a != 3)
			return false;

		if (z.c != Attacker)
			return false;

		LOCALTYPE[] pattern = {
				new LOCALTYPE(-2, 0, 'S'), new LOCALTYPE(-1, 0, 'A'),
				new LOCALTYPE(-1, 1, 'T'), new LOCALTYPE(0, 1, 'T'),
				new LOCALTYPE(1, 1, 'R'), new LOCALTYPE(1, 0, 'F'),
				new LOCALTYPE(1, 1, '0') };

		Z zbody = null;
		// Every orthogonal neighbour with four orthogonal neighbours must hold a Target stone,
		// else false; the last one becomes the frame's y reference.
		for (int k = 0; k < z.a; k++) {
			Z m = z.m[k];
			if (m.a == 4) {
				zbody = m;

				if (m.c != Target)
					return false;
			}
		}

		for (int k = 0; k < z.a; k++) {
			Z ztarget = z.m[k];
			if (ztarget.a == 3 && ztarget.c == 0) {
				this.setZbase(z, ztarget, zbody);
				if (0 != 0) {
					zuruzuruR = zbody;
					zuruzuruF = makelocalz(1, 0);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Scores one candidate point: non-negative codes 2..4 come only when a neighbour joins
	 * marks[0]'s chain, and negative codes -1..-5 or -6 - n classify it otherwise, as
	 * SimpleJudge's switch reads them.
	 */
	int singleEye(Z z) {
		Z[] de = new Z[3];
		int n;
		boolean de1 = false;

		int ky = 0, kf2, kf3 = 0, kf4 = 0, kdz, k7;

		// n starts as the number of missing sides and adds each orthogonal Target stone; de1 notes
		// a Target chain in atari, kf4 a neighbour in marks[0]'s chain.
		n = 4 - z.a;

		QNode org = getOrg(marks[0]);
		for (int kk = 0; kk < z.a; kk++) {
			Z zz = z.m[kk];
			if (zz.c == 0) {
				ky++;
				if (zz.defense != 0)
					z.defense--;
				continue;
			}

			QNode atari = getOrg(zz);
			if (zz.c == Target) {
				n++;
				if (getLiberty(zz, de, 2) == 1)
					de1 = true;

				if (atari == org)
					kf4 = 1;
			} else {

				if ((atari.c & 128) != 0)
					return 0;
				ky += 10;
				if (zz.defense != 0)
					z.defense--;

			}
		}

		// Any empty or non-Target neighbour ends here; an edge point with one empty side and two
		// Target stones gives n = 3 and returns -9.
		if (ky != 0)
			return -6 - n;

		// Diagonals are scored next: kdz counts missing sides plus Target diagonals and protected
		// empties, k7 adds 4 per missing side and per Target diagonal plus each protect3 result,
		// and kf2 counts strong non-Target diagonal stones.
		kdz = 4 - z.a;
		k7 = kdz * 4;
		kf2 = 0;
		if (z.a < 4)
			kf2 = 1;

		for (int kk = 4; kk < 8; kk++) {
			Z zz = z.m[kk];

			if (zz == null)
				continue;

			if (zz.c == Target) {
				k7 += 4;
				kdz++;
			} else if (zz.c != 0) {
				kf3++;
				if (permanent3(zz)) {
					kf2++;
				} else {
					if (arinashi(zz))
						kf2++;
				}
				if (ATS) {
					Cons.sz(zz);
					Cons.smn("kfalse=" + kf2);
				}
			} else {

				int k3 = protect3(zz);
				if (ATS) {
					Cons.sz(zz);
					Cons.smn("k3=" + k3);
				}
				if (k3 < 0)
					k7 = 0;
				if (k3 >= 4)
					kdz++;

				k7 += k3;
			}
		}

		// A centre point with all four orthogonal stones in marks[0]'s chain and all four
		// diagonals Target gives kdz = 4 and returns 4.
		if (kf4 != 0) {
			if (kdz > 2)
				return 4;
			if (k7 == 7)
				return 3;
			if (kf2 < 2 && k7 == 6)
				return 2;
		}

		if (kf2 > 1)
			return (de1) ? -5 : -3;
		if (kdz == 0)
			return (de1) ? -5 : -4;

		if (z.a < 4 && kf3 > 0)
			return (de1) ? -5 : -4;

		return -1;

	}


	/**
	 * Counts orthogonal neighbours whose shape and c are not Target and that are empty or flagged
	 * with bit 0 in EEmap; SimpleJudge stores it in defense and sorts by it.
	 */
	int arm(Z z) {

		int count=0;

		for (int k = 0; k < z.a; k++) {
			Z n = z.m[k];
			if (n.shape != Target && n.c != Target) {
				if (n.c == 0) {
					count++;
					continue;
				}

				if ((EEmap[n.point].type & 1) != 0) {
					count++;
				}
			}

		}
		return count;
	}

	/**
	 * True when the last two moves touch and the earlier one's chain has a single liberty; needs
	 * at least four steps of history.
	 */
	boolean trick() {
		Z[] z2 = new Z[3];
		int step0;

		step0 = this.getStep();
		if (step0 < 4)
			return false;

		Z zbase, ztarget;
		zbase = PlayStack[step0 - 1].zplay;
		ztarget = PlayStack[step0 - 2].zplay;

		if (zbase == null || ztarget == null)
			return false;

		return this.isTouch(zbase, ztarget)
				&& (getLiberty(ztarget, z2, 2) == 1);

	}

	/**
	 * Returns F_KILL, F_KO, F_LIVE or F_UNCERTAIN; resultValue, gcount, positionFlag and passz are
	 * one-slot outputs. When flag is false, or GCount2 is negative, a rough eye count runs first
	 * and may settle the result.
	 */
	public int SimpleJudge(boolean flag, int resultValue[], int gcount[],
			int positionFlag[], Z passz[]) {

		Z[] zz;
		Z[] zzs = new Z[50];
		Z[] dlist = new Z[20];
		Z[] z2 = new Z[10];

		int k, l, n;

		positionFlag[0] = 0;

		resultValue[0] = 0;
		int rc = resultValue[0];
		passz[0] = null;

		getStep();

		if (emergency) {

			return F_UNCERTAIN;
		}


		// markMode 0 watches only marks[0]; otherwise any listed mark becoming empty counts as
		// captured.
		if (Cons.markMode == 0) {
			if (marks[0].c == 0)
				return F_KILL;
		} else if (marksZero())
			return F_KILL;

		gcount[0] = GCount2;

		zz = zzs;

		UN = getLiberty(marks[0], UDM, 3);
		if (getTeban() == Attacker) {
			if (Uchiage(marks[0], marks[0]) != 0) {
				return F_KILL;
			}
		}

		n = getbattlefield(zz);

		int kko = 0, kADZ = 0, kAW = 0, kVIP2 = 0;

		if (ATS)
			this.show(1);
		// Some points count as a full eye at once: TYPE_EYE points, the zkaerenai cases, bent4 and
		// zurazura; each adds 4 to kADZ and one to kAW and kVIP2, and shape 8 keeps them out of
		// later passes.
		for (k = 0; k < n; k++) {
			Z zbf = zz[k];

			if ((EEmap[zbf.point].type & TYPE_EYE)!=0) {
				kAW++;
				kVIP2++;
				kADZ += 4;
				zbf.shape = 8;

			}
			if (getTeban() != Attacker) {
				if (zbf == zkaerenai) {
					if (zbf.c == Attacker) {
						if (this.getRunSize(zbf) == 3) {
							if (this.getLiberty(zbf, z2, 3) == 2) {

								kAW++;
								kVIP2++;
								kADZ += 4;
								zbf.shape = 8;

							}
						}
					} else if (zbf.c == 0) {
						for (l = 0; l < zbf.a; l++) {
							if (getLiberty(zbf.m[l], z2, 2) == 1)
								break;
						}
						if (l == zbf.a) {

							kAW++;
							kVIP2++;
							kADZ += 4;
							zbf.shape = 8;

						}

					}

				}

			}
			if (zbf.a == 2)
				if (bent4(zbf)) {
					kAW++;
					kVIP2++;
					kADZ += 4;
					continue;

				}
			if (zbf.a == 3 && zbf.c == Attacker) {
				if (this.zurazura(zbf)) {
					kVIP2++;
					kAW++;
					kADZ += 4;
					continue;
				}

			}
		}

		int OS = F_UNCERTAIN;
		boolean eyeCheck = true;

		if (GCount2 < 0 || !flag) {

			int k7;
			Z zb, z, z0;

			for (k = 0; k < n; k++)
				if (zz[k].shape < 8)
					zz[k].shape = (short) zz[k].c;

			// Liberties of Attacker stones in the battlefield get shape Target and that chain's
			// Attacker stones get bit 4, so only points away from Attacker chains remain open.
			for (k = 0; k < n; k++) {
				z0 = zz[k];
				if (z0.shape == Attacker) {

					int nl = this.getLiberty(z0, z2, 8);
					for (k7 = 0; k7 < nl; k7++)
						z2[k7].shape = (short) Target;

					QNode org2 = z0;
					for (;;) {
						org2 = org2.next;
						if (org2.c < 4) {
							z = (Z) org2;
							if (z.c == Attacker) {
								z.shape |= 4;
							}
						}
						if (org2 == z0)
							break;
					}
					z0.shape |= 4;
				}
			}


			// Candidates are points not yet scored whose shape is 0 or above 4; they are then
			// sorted by arm count, smallest first.
			int nd = 0;
			for (k = 0; k < n; k++) {
				zb = zz[k];
				if ((zb.shape & 8) != 0)
					continue;
				if (zb.shape <= 4 && zb.shape != 0)
					continue;

				zb.defense = 0;
				for (int j = 0; j < zb.a; j++) {
					z = zb.m[j];
					if (z.shape <= 4 && z.shape != 0)
						continue;
					zb.defense++;

				}
				dlist[nd++] = zb;
			}

			int nn = nd, i;
			for (i = 0; i < nn; i++)
				dlist[i].defense = (short) arm(dlist[i]);

			Z[] dl = dlist;
			for (i = 0; i < nn - 1; i++)
				for (k = i + 1; k < nn; k++) {
					if (dl[i].defense > dl[k].defense) {
						Z zp = dl[k];
						dl[k] = dl[i];
						dl[i] = zp;
					}
				}
			nd = kAW;
			for (int ia = 0; ia < nn; ia++) {
				zb = dl[ia];
				if (zb.shape == Target) {
					continue;
				}

				for (k = 0; k < zb.a; k++) {
					z = zb.m[k];
					if (z.c == Attacker && z.shape == 0)
						break;
				}

				// A candidate counts toward nd when no orthogonal Attacker stone is unmarked and
				// fewer than two of edge-plus-unmarked-diagonal-Attacker apply; its neighbours
				// then get shape Target so touching points are not counted again.
				if (k == zb.a) {

					k7 = 0;
					if (zb.a < 4)
						k7++;
					for (l = 4; l < 8; l++) {
						z = zb.m[l];
						if (z == null)
							continue;
						if (z.c == Attacker) {
							if (z.shape == 0)
								k7++;
						}
					}
					if (k7 < 2) {
						nd++;
						for (k = 0; k < zb.a; k++)
							zb.m[k].shape = (short) Target;

					}
				}

			}
			// Fewer than two such regions kill; otherwise the full eye check below runs only when
			// trick() holds or GCount2 is negative.
			if (nd < 2) {
				OS = F_KILL;
				eyeCheck = false;
			} else if (!trick() && GCount2 >= 0) {
				OS = F_UNCERTAIN;
				eyeCheck = false;
			} else {
				for (i = 0; i < n; i++)
					zz[i].shape &= ~0x08;
			}
		}

		if (eyeCheck) {
			for (int i = 0; i < n; i++) {

				Z zbf = zz[i];

				// singleEye runs before the shape-8 skip, so its protect3 marks and arinashi
				// probes happen even for points already scored.
				rc = singleEye(zbf);

				if (ATS) {
					Cons.sz(zbf);
					Cons.smn("i=" + i + " n=" + n + " rc=" + rc);
				}
				if ((zbf.shape & 8) != 0)
					continue;

				switch (rc) {
				case -9:
					kko++;
					kAW++;
					break;
				// -8 counts a ko and then falls through to add to kAW like -7 and -6.
				case -8:
					kko++;
				case -7:
				case -6:
					kAW++;
					break;
				case -5:
					positionFlag[0] |= 1;
					break;
				case -4:
					kAW++;
					break;
				case -3:
					positionFlag[0] |= 3;
					break;
				case -1:
					kAW++;
					break;
				case 1:
					kAW++;
					kADZ++;
					break;
				case 2:
					kAW++;
					kADZ += 2;
					break;
				case 3:
					kAW++;
					kADZ += 2;
					break;
				case 4:
					kAW++;
					kADZ += 4;
					kVIP2++;
					passz[0] = zbf;
					addEElist(zbf, 3);
					break;
				default:

					break;
				}

				// Two full eyes or kADZ of 8 already decide life, so the scan stops.
				if (kVIP2 >= 2 || kADZ >= 8)
					break;

			}

			resultValue[0] = kAW;
			if (resultValue[0] > 90)
				resultValue[0] = 90;
			if (resultValue[0] < -90)
				resultValue[0] = -90;

			OS = F_UNCERTAIN;
			// kADZ of 7 is one short of life and gives ko; otherwise fewer than two kAW kills and
			// anything else stays uncertain.
			if (flag) {
				if (kVIP2 < 2 && kADZ < 8) {
					if (kADZ == 7) {
						OS = F_KO;
					} else {
						if (kAW < 2)
							OS = F_KILL;
					}
				} else {
					OS = F_LIVE;
				}
			}
		}
		// shape is scratch space for this call, so it is cleared on every battlefield point before
		// returning.
		for (k = 0; k < n; k++)
			zz[k].shape = 0;

		if (ATS)
			Cons.smn("stat=" + OS + " n1=" + kVIP2 + " n2=" + kAW);

		return OS;

	}

	boolean marksZero() {
		Z zbf;

		for (int k = 0; k < 50; k++) {
			zbf = marks[k];
			if (zbf == null)
				break;
			if (zbf.c == 0)
				return true;

		}
		return false;
	}

	/**
	 * tumegomode is switched off so the probe's moves do not touch the battlefield, and every move
	 * the probe left on the board is taken back before it is switched on again.
	 */
	public boolean notKill() {
		boolean flag;
		int ss;

		tumegomode = false;

		ss = getStep();
		flag = !toreta(marks[0]);

		while (this.getStep() > ss)
			this.ForceBack();

		tumegomode = true;

		if (flag)
			Cons.sm("notkill");

		return flag;
	}

	boolean toreta(Z zz) {

		Z[] q = new Z[20];
		int n;

		n = getLiberty(zz, q, 20);
		return toreta(q, n, zz);
	}

	/**
	 * Attacker fills each still-empty listed liberty in turn; on success the moves are left on the
	 * board for the caller to unwind. Filled entries are skipped on re-entry, so recursion is at
	 * most n deep, and a ko refusal ends the search with false.
	 */
	boolean toreta(Z zz[], int n, Z zbase) {
		int k, step0, i;
		Z ztarget;

		for (k = 0; k < n; k++) {
			ztarget = zz[k];

			if (ztarget.c <= 0) {
				step0 = this.getStep();

				i = this.ForcePlay(ztarget, Attacker);

				if (i >= 0) {

					if (zbase.c == 0){
						return true;
					}

					if (this.mawariToreta(ztarget)) {
						if (zbase.c == 0)
							return true;
						if (this.toreta(zz, n, zbase)){
							return true;
						}
					}

					while (this.getStep() > step0)
						this.ForceBack();

				} else if (i == G_ERR_KO)
					return false;
			}
		}

		return false;

	}

	/**
	 * True when the stone just played keeps two liberties; otherwise it tries to capture any chain
	 * of marks[0]'s colour touching that stone's chain.
	 */
	boolean mawariToreta(Z zbase) {

		Z ztarget;

		if (getLiberty(zbase, new Z[2], 2) > 1)
			return true;

		QNode qx = zbase;

		for (;;) {
			qx = qx.next;
			if (qx.c <= 3) {
				for (int k = 0; k < ((Z) qx).a; k++) {
					ztarget = ((Z) qx).m[k];
					if ((ztarget).c == marks[0].c) {
						if (toreta(ztarget))
							return true;
					}
				}
			}

			if (qx == zbase)
				break;
		}

		return false;
	}

	/**
	 * Moves are not taken back between tries, so later liberties are tried with earlier ones still
	 * filled; everything is unwound only when no capture happens.
	 */
	boolean toru(Z zbase) {

		int n, k, i, step0;
		Z ztarget;
		Z[] zx = new Z[20];

		step0 = this.getStep();

		n = getLiberty(zbase, zx, 20);
		for (k = 0; k < n; k++) {
			ztarget = zx[k];

			if (ztarget.c > 0)
				continue;

			i = this.ForcePlay(ztarget, Attacker);

			if (i >= 0) {
				if (zbase.c == 0)
					return true;
			} else if (i == G_ERR_KO)
				return false;
		}

		while (this.getStep() > step0)
			this.ForceBack();

		return false;
	}

	/**
	 * Copies battlefield points into zbuff, clearing the low byte of shape and defense; it stops
	 * after 41 entries, so zbuff needs that many slots.
	 */
	public int getbattlefield(Z[] zbuff) {
		int k = 0;
		for (QNode z = battlefield.next;; z = z.next) {
			if (z == battlefield)
				break;
			zbuff[k++] = ((EE) z).z;
			((EE) z).z.shape &= 0xff00;

			((EE) z).z.defense = 0;
			if (k > 40)
				return k;
		}
		return k;
	}

	boolean gachigachi(Z z) {

		for (int k = 0; k < z.a; k++) {
			Z zz = z.m[k];
			if (zz.c == Attacker) {

				if (zz.a == 4)
					return false;
			}
		}

		for (int k = 4; k < 8; k++) {
			Z zz = z.m[k];
			if (zz == null)
				continue;

			if (zz.key != 2 && zz.c != Target)
				return false;

			if (zz.c == Attacker) {
				if (zz.key != 2)
					return false;


			}

		}
		return true;
	}

	/**
	 * Needs all four diagonals Target, every orthogonal neighbour listed in EEmap, a three-stone
	 * chain with exactly two liberties, and both liberties passing gachigachi; the chain and both
	 * liberties then get shape bit 8 so SimpleJudge skips them.
	 */
	boolean bent4(Z z) {

		Z zz;
		Z[] pz = new Z[3];

		int k;

		if (z.c == 0)
			return false;

		for (k = 0; k < z.a; k++) {
			zz = z.m[k];

			if (EEmap[zz.point].type == 0)
				return false;

		}

		for (k = 4; k < 8; k++) {
			zz = z.m[k];
			if (zz == null)
				continue;
			if (zz.c != Target)
				return false;
		}

		if (this.getRunSize(z) != 3)
			return false;
		if (this.getLiberty(z, pz, 3) != 2)
			return false;

		if (!gachigachi(pz[0]))
			return false;
		if (!gachigachi(pz[1]))
			return false;

		QNode org;
		org = getOrg(z);
		for (QNode qq = org.next; qq != org; qq = qq.next) {

			Z zpz = (Z) qq;
			zpz.shape |= 8;

		}


		pz[0].shape |= 8;
		pz[1].shape |= 8;

		return true;

	}

	/**
	 * Toggles bit 4 of c and sets g on each reached point, recursing into orthogonal points whose
	 * c equals c; a toggled point no longer matches, so none is counted twice.
	 */
	int paint(Z zp4, int c, int type) {
		int cc = 1;

		zp4.c ^= 4;

		zp4.g = (short) type;

		for (int k = 0; k < zp4.a; k++) {
			Z z = zp4.m[k];
			if (z.c == c) {
				cc += paint(z, c, type);
			}
		}
		return cc;
	}

	Z[] zpaintlist = new Z[361];
	int npaint;

	Z simplesolution, solution;
	Z zbase4, zhane;

	void paint2x(Z z1, int c) {
		Z zz;

		z1.c |= 4;

		zpaintlist[npaint++] = z1;
		for (int k = 0; k < z1.a; k++) {
			zz = z1.m[k];
			if (zz.c == c) {

				paint2x(zz, c);

			}
		}
	}

	/**
	 * Same flood as paint2x, then every listed point is masked back to its low two bits; returns
	 * the region size.
	 */
	int paint3(Z z1, int c) {
		npaint = 0;
		paint2x(z1, c);
		for (int k = 0; k < npaint; k++)
			zpaintlist[k].c &= 3;

		return npaint;

	}

	/**
	 * The first pass turns an empty region's 0 into 4 and counts it, the second turns 4 back to 0;
	 * five connected empty points return 5 and leave g at 0.
	 */
	int getSeaSize(Z zp4) {
		int c;

		c = paint(zp4, 0, 0);
		paint(zp4, 4, 0);

		return c;
	}

	boolean isBigsea(Z z) {
		if ((z.g & 0x40) != 0)
			return true;

		if ((z.g & 0x10) != 0 && (z.g & 4) != 0)
			return true;

		return false;
	}

	/**
	 * True for an empty point whose orthogonal neighbours are only Target stones or empty points,
	 * with at least one empty and at least two Target.
	 */
	boolean eyearea(Z z) {
		int k, n = 0, e = 0;
		Z zz;
		if (z.c != 0)
			return false;
		for (k = 0; k < z.a; k++) {
			zz = z.m[k];
			if (zz.c == Target) {
				n++;
				continue;
			}
			if (zz.c != 0)
				return false;
			e++;
		}

		return e > 0 && n > 1;
	}

	boolean isTouchTarget(Z zz) {
		Z zt;
		int nt = 0;
		for (int k = 0; k < zz.a; k++) {
			zt = zz.m[k];
			if (zt == null)
				continue;

			if (zt.c == Target) {
				if (k < 4)
					return true;
				nt++;
			}
		}
		return (nt > 1);
	}

	boolean hasTouchDoor(Z zz) {

		for (int k = 0; k < zz.a; k++) {
			if (zz.m[k].c == 0) {
				if ((zz.m[k].g & 8) != 0)
					return true;
			}
		}
		return false;
	}

	/**
	 * n collects bit 1 for an orthogonal Attacker chain that passes permanent3 with more than two
	 * liberties, bit 2 for any other orthogonal Attacker stone and bit 4 for any Target neighbour;
	 * when both Attacker kinds touch, the point gets g bit 8 and true.
	 */
	boolean doorcheck(Z zz) {
		Z zt;
		Z[] de = new Z[3];

		int kdoor = 0, n = 0, k;

		for (k = 0; k < 8; k++) {
			zt = zz.m[k];
			if (zt == null)
				continue;

			if (k < 4) {
				if (zt.c == Attacker) {
					if (permanent3(zt) && this.getLiberty(zt, de, 3) > 2) {
						n |= 1;
					} else {
						n |= 2;
					}
				}
			}
			if (zt.c == Target)
				n |= 4;

			if (k < 4) {
				if (zt.c == 0 && zt.g == 16) {
					kdoor |= 1;
				}
				if (zt.c == 0 && (zt.g & 64) != 0) {
					kdoor |= 2;
				}
			}
		}

		if (kdoor == 3) {
			zz.g = (short) (zz.g & ~8);
		}
		if (!(n == 3 || n == 7)) {

			if ((zz.g & 8) == 0)
				return false;

			if (zz.a > 3)
				return false;

			return kdoor == 3;

		}

		zz.g |= 8;

		return true;
	}

	boolean eyekado(Z zz) {
		Z zt;
		for (int k = 0; k < 8; k++) {
			zt = zz.m[k];
			if (zt == null)
				continue;

			if (zt.c == 0) {
				if (zt.g == 0)
					return true;
			}
		}
		return false;
	}

	/**
	 * With two liberties, each one is played in turn and the other answered; a refused answer, or
	 * a deeper call that succeeds, ends in success and stores the first move in simplesolution.
	 * Each move made here is undone with Back before returning.
	 */
	public boolean simpleSicho(Z zbody) {
		Z zplay, zvital;

		if (zbody.c == this.teban)
			this.Pass();

		Z[] den2 = new Z[3];

		boolean kff;
		int n, kk;

		kff = false;
		n = this.getLiberty(zbody, den2, 3);
		if (n > 2)
			return false;
		if (n == 1)
			return true;

		for (int z = 0; z < 2; z++) {

			zplay = den2[z];
			zvital = den2[1 - z];

			if (zplay.Play() >= 0) {
				kff = false;

				kk = zvital.Play();

				if (kk < 0)
					kff = true;

				if (kk >= 0) {

					kff = simpleSicho(zbody);

					zvital.Back();

				}
				zplay.Back();
				if (kff) {
					simplesolution = zplay;
					return kff;
				}

			}
		}

		return kff;

	}

	Z getSimpleAttack() {
		return simplesolution;
	}

	/**
	 * Fills qq with up to three liberties of z's chain followed by z and the ring's members with c
	 * of 3 or less.
	 */
	int getSociety(Z z, Z[] qq) {
		int i;

		i = getLiberty(z, qq, 3);
		qq[i++] = z;

		QNode org = z;

		for (;;) {
			org = org.next;
			if (org.c <= 3) {
				qq[i++] = (Z) org;
			}
			if (org == z)
				break;

		}
		return i;
	}

	void PlaceStone(Z z, int color, int bnID) {
		z.c = color;

	}

	void SetDispMode(boolean mode) {
		dispMode = mode;
	}

	/**
	 * Returns the single liberty of zd's chain when it has one and it is not yet flagged in EEmap,
	 * else null.
	 */
	Z damezumari(Z zd) {
		Z[] zzv = new Z[2];

		if (zd == null)
			return null;

		if (this.getLiberty(zd, zzv, 2) > 1)
			return null;
		if ((EEmap[zzv[0].point].type & 1) != 0)
			return null;
		return zzv[0];
	}

	void qDump() {
		Z z;
		QNode r;
		Z zz[] = new Z[100];
		for (z = Cons.startz; z != null; z = z.chainnext) {
			if (z.c == 0)
				continue;

			r = getOrg(z);
			if ((r.c & 0x80) != 0)
				continue;

			getRunSize(z);
			getLiberty(z, zz, 50);

		}
		for (z = Cons.startz; z != null; z = z.chainnext)
			qrmap[z.point].c &= 0x7f;

	}

	void setSolution(Z zs) {
		solution = zs;
	}

	Z getqSolution() {
		return solution;
	}

	/**
	 * Ladder test on z's chain: one liberty gives true, more than two false. Otherwise a temporary
	 * list gets the two liberties as 0x81 and, for each enemy chain in atari next to it, that
	 * chain's liberty as 0x41, before the attack search starts.
	 */
	boolean qcanSicho(Z z) {
		Z[] den = new Z[3];
		EE qq;
		int n, k;
		boolean flag = false;

		sichomaxlevel = 0;

		zbody = z;

		n = getLiberty(z, den, 3);
		if (n == 1)
			return true;
		if (n > 2)
			return false;

		EE eet = new EE();
		R[] qqq = new R[20];
		QNode.initq(eet);

		for (k = 0; k < 2; k++) {
			qq = GGmap[den[k].point];
			QNode.enq(eet, qq);
			qq.type = 0x81;

		}

		int n2 = getMawariRuns(getOrg(z), qqq);

		for (k = 0; k < n2; k++) {
			n = getLiberty(qqq[k].next, den, 2);
			if (n == 1) {
				EE eq = GGmap[den[0].point];
				QNode.enq(eet, eq);
				eq.type = 0x41;

			}
		}

		QL = 0;
		flag = qsichoAttack(eet);

		return flag;

	}

	/**
	 * Only entries with bit 0x80 count as escape points; a single one means the chain is already
	 * in atari and the attack succeeds.
	 */
	boolean qsichoAttack(EE d3) {
		EE[] ees = new EE[15];

		Z z2[] = new Z[2];
		int zs = 0, k;

		for (QNode zz = d3.next;; zz = zz.next) {
			if (zz == d3)
				break;
			if ((((EE) zz).type & 0x80) != 0)
				ees[zs++] = (EE) zz;

		}


		this.getLiberty(marks[0], z2, 2);

		if (zs == 1)
			return true;

		QL += 1;
		boolean fo = false;
		for (k = 0; k < zs; k++) {
			EE wx = ees[k];


			if ((wx.type & 0xc0) != 0) {
				Z zd = wx.z;
				// While the defence is searched, the tried entry is out of the list and its type
				// is 0; both are restored after Back, so the list is unchanged for the next
				// candidate.
				if (Play(zd) >= 0) {

					QNode.deq(wx);
					int tt = wx.type;
					wx.type = 0;

					int nl = getLiberty(zd, z2, 2);

					EE wp = GGmap[z2[0].point];
					// An attacking stone left in atari makes its liberty a capture option for the
					// defender, added as 0x41 for this branch only.
					if (nl <= 1 && (wp.type & 1) != 1) {
						QNode.enq(d3, wp);
						wp.type = 0x41;
					} else
						wp = null;

					fo = !qsichoDefense(d3);
					if (wp != null) {
						QNode.deq(wp);
						wp.type = 0;
					}


					Back();

					QNode.enq(d3, wx);
					wx.type = tt;

					if (fo) {
						solution = wx.z;
						break;
					}
				}

			}
		}
		QL--;

		if (fo) {
			if (sichomaxlevel < QL)
				sichomaxlevel = QL;

			return true;
		}
		return false;

	}




	/**
	 * Records, with their current GGmap type, the liberties other than zz of neighbour chains that
	 * have at most two liberties and are not marks[0]'s colour; when zz is empty it is one of
	 * those liberties, so each neighbour adds at most one entry.
	 */
	int atariAttack(Z zz, ZW[] wz) {

		EE wx = null;

		int n = 0;
		Z org;
		Z tg[] = new Z[5];
		for (int k = 0; k < zz.a; k++) {
			org = zz.m[k];
			if (org.c == 0 || org.c == marks[0].c)
				continue;
			int ll = this.getLiberty(org, tg, 4);
			if (ll > 2)
				continue;
			for (int kk = 0; kk < ll; kk++) {
				if (tg[kk] == zz)
					continue;
				wx = GGmap[tg[kk].point];

				wz[n].z = tg[kk];
				wz[n++].w = wx.type;
			}
		}
		return n;

	}

	/**
	 * Defender's turn: returns true when some move leaves marks[0] with three or more liberties,
	 * or leads to a position where the attack fails.
	 */
	boolean qsichoDefense(EE danmen) {

		EE[] odd = new EE[15];

		ZW[] d1 = new ZW[2];
		ZW[] d3 = new ZW[6];

		int dc, l;
		EE wx;
		Z[] den = new Z[4];

		for (l = 0; l < d1.length; l++)
			d1[l] = new ZW();
		for (l = 0; l < d3.length; l++)
			d3[l] = new ZW();

		QL++;
		GCount2++;

		if (ATS)
			this.show(1);

		boolean fo;
		Z zz = PlayStack[getStep() - 1].zplay;

		fo = false;
		EE ew = null;

		// If the attacker's last stone is in atari, capturing it is added as an option for this
		// call and removed before returning.
		if (getLiberty(zz, den, 2) == 1) {

			ew = GGmap[den[0].point];
			if (ATS) {
				Cons.sz(zz);
				Cons.sz(den[0]);
				Cons.smn("GGGG" + GCount2);
			}
			if (ew.type == 0) {
				QNode.enq(danmen, ew);
				ew.type = 0x81;
			} else
				ew = null;
		}



		QNode body = danmen;
		dc = 0;
		for (QNode pp = body.next;; pp = pp.next) {
			if (pp == danmen)
				break;
			int ttt = ((EE) pp).type;
			if ((ttt & 0xc0) != 0) {
				odd[dc++] = (EE) pp;
			}

		}

		for (int d = 0; d < dc; d++) {

			EE pp = odd[d];

			Z zplay = pp.z;
			if (zplay == null)
				continue;

			int n = atariAttack(zplay, d3);
			if (Play(zplay) >= 0) {

				int nc = getLiberty(marks[0], den, 3);

				if (ATS) {
					Cons.sz(zplay);
					Cons.smn("defense QL=" + QL + " step=" + getStep() + " d=" + nc
							+ " Gcount=" + GCount2);
				}

				if (nc == 1) {
					fo = false;
				} else if (nc <= 2) {

					d1[0].z = den[0];
					d1[1].z = den[1];

					QNode.deq(pp);
					int tt = pp.type;
					pp.type = 0;

					// w keeps how each liberty was marked: 0 when newly enqueued, 1 when it
					// already had 0x80, 2 when only the bit was added; the restore switch uses it.
					for (l = 0; l < nc; l++) {

						wx = GGmap[d1[l].z.point];
						if ((wx.type & 1) != 0) {
							{
								if ((wx.type & 0x80) != 0)
									d1[l].w = 1;
								else {
									wx.type |= 0x80;
									d1[l].w = 2;
								}
							}
						} else {
							QNode.enq(danmen, wx);
							wx.type = 0x81;
							d1[l].w = 0;

						}
					}
					for (l = 0; l < n; l++) {
						wx = GGmap[d3[l].z.point];

						if ((wx.type & 1) == 0) {
							QNode.enq(danmen, wx);
							wx.type = 0x41;
						} else {
							wx.type |= 0x40;
						}
					}

					fo = !qsichoAttack(danmen);

					for (l = 0; l < nc; l++) {
						wx = GGmap[d1[l].z.point];
						switch (d1[l].w) {
						case 2:
							wx.type &= ~0x80;
							break;
						case 0:
							QNode.deq(wx);
							wx.type = 0;
							break;

						}
					}

					for (l = 0; l < n; l++) {
						wx = GGmap[d3[l].z.point];
						if (d3[l].w == 0) {
							QNode.deq(wx);
							wx.type = 0;
						} else {
							wx.type = d3[l].w;
						}
					}
					QNode.enq(danmen, pp);
					pp.type = tt;

				} else {
					fo = true;
				}

				Back();
				if (fo)
					break;
			}
		}

		QL--;
		if (ew != null) {
			QNode.deq(ew);
			ew.type = 0;
		}

		return fo;

	}

	boolean canSicho(Z z) {
		return qcanSicho(z);
	}

	/**
	 * Iterative deepening: Lmax starts at 4 and grows by 2 up to OptionLevelMax (9 tries 4, 6, 8);
	 * a non-negative result stops it, and only 4 means capture. A new myhash is made per call and
	 * dropped after.
	 */
	boolean qcanSmart(Z z) {
		Z zq;
		EE eq;
		int rc = 0, n, k;

		Z[] pz = new Z[8];

		zbody = z;

		Target = zbody.c;
		LSMAX = this.OptionLevelMax;

		n = this.getLiberty(z, pz, 4);
		if (n == 1) {
			solution = pz[0];
			for (k = 0; k < pz[0].a; k++) {
				zq = pz[0].m[k];

				if (zq.c == 0)
					continue;
			}
			return true;

		} else if (n > 3)
			return false;

		EE ee = new EE();
		QNode.initq(ee);

		myhash = new HASH(16384L, 2000000, 8);
		for (k = 0; k < n; k++) {
			eq = GGmap[pz[k].point];
			if (eq.type <= 0) {
				eq.type = 0x81;
				QNode.enq(ee, eq);
			}
		}

		Lmax = 4;

		while (true) {
			if (Lmax > LSMAX)
				break;

			QL2 = 0;
			rc = qsmartAttack(ee);
			Cons.smn("Lmax=%d smart=%d " + Lmax + " " + rc);
			if (rc >= 0)
				break;
			Lmax += 2;

		}
		myhash = null;

		return (rc == 4);
	}

	/**
	 * Insertion sort by ascending type, so lower-typed candidates are tried first.
	 */
	void sortEE(EE[] ee, int n) {
		int k, j;
		EE z;
		for (k = 1; k < n; k++) {
			for (j = k; j > 0; j--) {
				if (ee[j].type >= ee[j - 1].type)
					continue;
				z = ee[j];
				ee[j] = ee[j - 1];
				ee[j - 1] = z;
			}
		}
	}

	/**
	 * Returns 4 when the chain is taken, 0..3 from the defence, or -1 when some line hit the depth
	 * limit without a capture. The cache key replaces the low bit of qhash with teban - 1, so the
	 * same stones with a different side to move never share an entry.
	 */
	int qsmartAttack(EE d3) {
		Z zdame = null;
		EE[] e2 = new EE[50];

		GCount2++;

		boolean manting = false;

		int resultx = 0, nz = 0, i, k;

		ZW zz[] = new ZW[30];
		for (k = 0; k < zz.length; k++)
			zz[k] = new ZW();

		if (this.zbody.c == 0) {
			return 4;
		}

		EE ee;
		for (QNode qq = d3.next;; qq = qq.next) {
			if (qq == d3)
				break;
			ee = (EE) qq;
			if ((ee.type & 0x80) != 0) {
				zz[nz].z = ee.z;
				zz[nz++].w = 0x80;
			}
		}


		if (nz == 1) {
			return 4;
		}

		if (nz == 2)
			if (qsichoAttack(d3)) {
				return 4;
			}

		int hanp = 0;

		long hdesu;
		hdesu = (qhash & (~1L)) + (this.getTeban() - 1);

		myhash.find(hdesu, hanp);

		QL2++;
		GCount2++;
		int nz2 = simplePress(nz, zz);

		// The first nz entries already sit in d3 with bit 0 set, so they are nulled here and the
		// cleanup below removes only points this call added.
		for (k = 0; k < nz2; k++) {
			ee = GGmap[zz[k].z.point];
			if ((ee.type & 1) == 0) {
				QNode.enq(d3, ee);
				ee.type = 1 + zz[k].w;
			} else
				zz[k].z = null;
		}

		i = 0;


		for (QNode qx = d3.next;; qx = qx.next) {
			if (qx == d3)
				break;
			e2[i++] = (EE) qx;
		}
		sortEE(e2, i);
		if (ATS) {
			for (k = 0; k < i; k++)
				Cons.sz(e2[k].z);
			Cons.smn("n=" + i);
		}

		for (k = 0; k < i; k++) {
			ee = e2[k];
			zdame = ee.z;

			int cc = Play(zdame);
			if (DSX(QL2)) {
				Cons.smn("L%d " + "smart attack %d/%d [%d %d] at=%d " + QL2 + " "
						+ k + 1 + " " + i + " " + zdame.x + " "
						+ zdame.y + " " + GCount2);
			}

			if (cc >= 0) {

				QNode.deq(ee);
				int ll = ee.type;
				ee.type = 0;
				int r3 = qsmartDefense(d3);
				if (r3 < 0)
					manting = true;
				else
					resultx = Cons.max(resultx, r3);

				QNode.enq(d3, ee);
				ee.type = ll;
				Back();

				if (resultx >= 4)
					break;
			}
		}
		QL2 -= 1;

		for (k = 0; k < nz2; k++) {

			if (zz[k].z != null) {
				ee = GGmap[zz[k].z.point];
				QNode.deq(ee);
				ee.type = 0;
			}
		}

		if (resultx == 4)
			solution = zdame;

		// An unknown line makes a non-capturing result unknown, and unknown results are not
		// cached.
		if (resultx < 4) {
			if (manting)
				resultx = -1;
		}


		if (resultx >= 0)
			myhash.add(hdesu, resultx);

		return resultx;

	}

	/**
	 * Returns 0 when the chain escapes, 4 when every defence is captured, or -1 for unknown;
	 * results are the minimum over defences and are cached by the same key rule as the attack.
	 */
	int qsmartDefense(EE danmen) {
		int d;
		Z z, q2, ee[] = new Z[5], hy[] = new Z[18];
		EE we;
		EE[] ees = new EE[50], swe = new EE[20];
		R qqp[] = new R[16];
		ZW[] zz = new ZW[18];
		ZW[] za = new ZW[6];
		int[] cn = new int[1];

		int wn, resultx = 4, i, k, l;

		for (k = 0; k < zz.length; k++)
			zz[k] = new ZW();
		for (k = 0; k < za.length; k++)
			za[k] = new ZW();

		if (ATS) {
			this.show(1);
			QS(danmen, QL2);
		}

		int hanp = 0;
		long hdesu;

		boolean manting = false;


		wn = this.getLiberty(zbody, ee, 4);

		GCount2++;

		if (wn > 3)
			return 0;

		hdesu = (qhash & (~1L)) + (getTeban() - 1);

		if ((hanp = myhash.find(hdesu, hanp)) != 0) {
			return hanp;
		}

		QL2++;

		int zz2;
		cn[0] = 0;

		// Liberties of enemy chains touching the body are added as 0x41 candidates, since
		// capturing one can win liberties.
		if (wn > 0) {
			zz2 = this.getMawariRuns(this.getOrg(this.zbody), qqp);

			for (int q2k = 0; q2k < zz2; q2k++) {

				this.reverseAttack(qqp[q2k], wn, swe, cn);
			}
		}
		for (k = 0; k < cn[0]; k++) {
			if ((swe[k].type & 1) != 0)
				swe[k] = null;
			else {
				QNode.enq(danmen, swe[k]);
				swe[k].type = 0x41;
			}
		}
		i = 0;
		for (QNode qx = danmen.next;; qx = qx.next) {
			if (qx == danmen)
				break;
			ees[i++] = (EE) qx;
		}
		sortEE(ees, i);
		int nn = i;

		if (ATS) {
			this.show(1);
		}

		for (k = 0; k < nn; k++) {
			EE ww = ees[k];
			q2 = ww.z;

			int nz = atariAttack(q2, za);
			int nh = 0;

			// With one liberty left, only entries flagged 0x80 or 0x40 are tried.
			if (wn == 1 && (ww.type & 0xc0) == 0) {
				continue;
			}

			int qy = Play(q2);
			if (qy >= 0) {

				if (DSX(QL2)) {
					Cons.smn("L%d smart defense %d/%d [%d %d] at=%d " + QL2
							+ " " + k + 1 + " " + nn + " " + q2.x + " " + q2.y
							+ " " + GCount2);
				}

				int d2 = getLiberty(marks[0], ee, 4);
				if (d2 > 3) {
					resultx = 0;
					Back();

					break;
				}


				if (d2 == 1) {
					resultx = Cons.min(resultx, 4);
					Back();

					continue;
				}

				for (l = 0; l < d2; l++) {
					we = GGmap[ee[l].point];
					zz[l].w = we.type;
					zz[l].z = ee[l];
					if ((we.type & 0x80) != 0)
						continue;

					if (we.type == 0) {
						QNode.enq(danmen, we);
						we.type = 0x81;
					} else {
						we.type |= 0x80;
					}
				}
				for (l = 0; l < nz; l++) {

					we = GGmap[za[l].z.point];
					if ((we.type & 1) == 0) {
						QNode.enq(danmen, we);
						we.type = 0x41;
					} else
						we.type |= 0x40;
				}

				// Empty points around the defender's move join as type 3 for this branch only and
				// are removed after the recursion.
				for (l = 0; l < 8; l++) {
					z = q2.m[l];
					if (z == null)
						continue;
					if (z.c != 0)
						continue;

					we = GGmap[z.point];
					if ((we.type & 1) != 0)
						continue;

					hy[nh++] = z;
					we.type = 3;
					QNode.enq(danmen, we);
				}


				QNode.deq(ww);
				int n4 = ww.type;
				ww.type = 0;
				// At the depth limit the line is left as unknown (-1) instead of searching
				// further.
				if (QL2 >= Lmax) {
					d = -1;
				} else
					d = qsmartAttack(danmen);

				if (d < 0)
					manting = true;
				else
					resultx = Cons.min(resultx, d);

				QNode.enq(danmen, ww);
				ww.type = n4;
				for (l = 0; l < nh; l++) {
					we = GGmap[hy[l].point];
					we.type = 0;
					QNode.deq(we);
				}

				for (l = 0; l < d2; l++) {
					we = GGmap[zz[l].z.point];
					we.type = zz[l].w;
					if (we.type == 0) {
						QNode.deq(we);
					}
				}
				for (l = 0; l < nz; l++) {
					we = GGmap[za[l].z.point];
					if (za[l].w == 0) {
						QNode.deq(we);
						we.type = 0;
					} else
						we.type = za[l].w;

				}

				Back();

				if (resultx == 0) {
					break;
				}

			}
		}

		for (k = 0; k < cn[0]; k++) {
			if (swe[k] == null)
				continue;
			we = swe[k];
			QNode.deq(we);
			we.type = 0;
		}

		if (DSX(QL2)) {
			Cons.smn("L%d smart defense %d " + QL2 + " " + resultx);
		}

		if (resultx > 0)
			if (manting) {

				resultx = -1;
			}

		QL2--;

		if (resultx >= 0)
			myhash.add(hdesu, resultx);

		return resultx;

	}

	/**
	 * Adds unflagged liberties of the chain after qd's head when it has at most two, or only one
	 * when wn is 1; cn[0] is the running count into swn.
	 */
	void reverseAttack(R qd, int wn, EE[] swn, int[] cn) {

		int i;
		int n = cn[0];
		Z[] z2 = new Z[3];
		QNode q2 = (qd.next);

		if ((i = getLiberty(q2, z2, 3)) > 2)
			return;

		if (wn == 1 && i > 1)
			return;

		EE em;
		for (int k = 0; k < i; k++) {
			em = GGmap[z2[k].point];
			if ((em.type & 1) != 0)
				continue;

			swn[n++] = em;
		}
		cn[0] = n;
	}

	boolean isSameRun(Z z1, Z z2) {
		return (getOrg(z1) == getOrg(z2));
	}

	/**
	 * True when exactly two orthogonal Target stones are diagonal to each other and two orthogonal
	 * points are empty; the one in zbody's chain becomes zbase4 and the other zhane.
	 */
	boolean hane3(Z zvalue) {
		Z[] tg = new Z[3];

		int n = 0, e = 0;
		zhane = null;

		for (int k = 0; k < zvalue.a; k++) {
			Z zz = zvalue.m[k];
			if (zz.c == Target) {
				tg[n++] = zz;
				if (this.isSameRun(zz, zbody))
					zbase4 = zz;
				else
					zhane = zz;

			}
			if (zz.c == 0)
				e++;
		}
		return n == 2 && e == 2 && this.isKosumi(tg[0], tg[1]);
	}

	/**
	 * Builds the frame at the hane3 point, x toward the other point and y toward zbase4; with z
	 * (5,5), z2 (6,5), zbase4 (5,6) the first offset (-1,-2) lands on (4,3).
	 */
	void specialPattern(Z z, Z z2, int[] cn, ZW[] zz) {

		if (hane3(z)) {
			this.setZbase(z, z2, zbase4);

		} else if (hane3(z2)) {
			this.setZbase(z2, z, zbase4);

		} else
			return;


		if (zhane == null)
			return;

		addAlist(makelocalz(-1, -2), 0x20, cn, zz);
		addAlist(makelocalz(-1, -1), 0x20, cn, zz);
		addAlist(makelocalz(-2, 0), 0x20, cn, zz);
		addAlist(makelocalz(-2, -1), 0x20, cn, zz);
		addAlist(makelocalz(0, -2), 0x20, cn, zz);


	}

	/**
	 * Ignores null, occupied and already-listed points; otherwise appends at cn[0].
	 */
	void addAlist(Z z, int w, int cn[], ZW[] z2) {
		if (z == null)
			return;
		if (z.c != 0)
			return;

		int k;

		for (k = 0; k < cn[0]; k++) {
			if (z2[k].z == z)
				break;
		}
		if (k != cn[0])
			return;

		z2[k].z = z;
		z2[k].w = w;
		cn[0]++;
	}

	/**
	 * Returns the original n entries plus added points. Touching pairs add their empty neighbours
	 * at 0x20; a diagonal pair adds the open corner at 0x24 and two points at 0x22.
	 */
	int simplePress(int n, ZW[] zz) {
		int i, j, k;
		Z z1, z2, z, z3, zb2, zb4;

		int[] cn = new int[1];
		cn[0] = n;

		for (i = 0; i < n - 1; i++)
			for (j = i + 1; j < n; j++) {

				z1 = zz[i].z;
				z2 = zz[j].z;

				if (this.isTouch(z1, z2)) {

					specialPattern(z1, z2, cn, zz);

					for (k = 0; k < z1.a; k++) {
						z = z1.m[k];
						if (z.c == 0) {
							addAlist(z, 0x20, cn, zz);
						}
					}
					for (k = 0; k < z2.a; k++) {
						z = z2.m[k];
						if (z.c == 0) {
							addAlist(z, 0x20, cn, zz);

						}
					}
				}


				if (isKosumi(z1, z2)) {

					z = xytoz(z1.x, z2.y);
					z3 = xytoz(z2.x, z1.y);
					// z is the corner taken by the body, z3 the open one
					if (z.c != zbody.c) {
						Z zt = z;
						z = z3;
						z3 = zt;
					}
					if (z3.c != 0)
						continue;

					// With z1 (5,5), z2 (6,6) and z = (5,6), the steps are (0,-1) and (1,0), so
					// (2,1) is (6,4) and (1,2) is (7,5).
					setZbase(z, z1, z2);
					zb2 = makelocalz(2, 1);
					zb4 = makelocalz(1, 2);

					addAlist(z3, 0x24, cn, zz);
					if (zb2 != null) {
						if (zb2.c == 0)
							addAlist(zb2, 0x22, cn, zz);
					}
					if (zb4 != null) {
						if (zb4.c == 0)
							addAlist(zb4, 0x22, cn, zz);
					}

				}

			}

		return cn[0];

	}

	public void setDameMark() {
		short type;
		EE ee ;
		Z z;
		// initQkernel sets Cons.app to this, so Cons.app.battlefield and battlefield are the same
		// list here.
		for (QNode qq = Cons.app.battlefield.next;; qq = qq.next) {

			if (qq == battlefield)
				break;

			ee = (EE) qq;

			qrmap[ee.z.point].targetID = 0;
		}

		// Target chains get one bit each (1, 2, 4, ...) in first-seen order, stored in their
		// head's targetID.
		type = 1;
		for (QNode qq = Cons.app.battlefield.next;; qq = qq.next) {

			if (qq == battlefield)
				break;

			ee = (EE) qq;

			if (ee.type == 0)
				continue;

			z = ee.z;
			if (z.c == Target) {
				R r = this.getOrg(z);
				if (r.targetID <= 0) {
					r.targetID = type;
					type <<= 1;
				}
			}
		}

		for (QNode qq = Cons.app.battlefield.next;; qq = qq.next) {

			if (qq == battlefield)
				break;

			ee = (EE) qq;

			if ((ee.type & 1) > 0) {
				ee.z.dsw = dameMark(ee.z);
			}
		}

	}

	/**
	 * Returns 1, 2 or 3 when the empty point touches exactly the chain with targetID 1, 2 or 4 and
	 * has a permanent3 neighbour; touching chains 1 and 2 together gives mark 3 and returns 0.
	 */
	short dameMark(Z z) {
		Z zz;
		short mark = 0;
		if (z.c > 0)
			return 0;

		int k2 = 0;

		for (int k = 0; k < 8; k++) {
			zz = z.m[k];
			if (zz == null)
				continue;
			if (zz.c == Cons.app.Attacker && !permanent3(zz))
				return 0;

			if (eyedoor(zz))
				return 0;

			if (permanent3(zz) && (k < 4 || z.a == 3))
				k2 = 1;

			if (k < 4 && zz.c == Target) {
				R org = this.getOrg(zz);
				mark |= org.targetID;
			}
		}

		if (k2 == 0)
			return 0;

		if (mark == 1)
			return 1;
		if (mark == 2)
			return 2;
		if (mark == 4)
			return 3;

		return 0;
	}

	/**
	 * False when an orthogonal Attacker stone passes permanent3.
	 */
	boolean eyeposbility(Z z) {
		Z zz;

		for (int k = 0; k < z.a; k++) {
			zz = z.m[k];

			if (zz.c == Cons.app.Attacker && Cons.app.permanent3(zz))
				return false;

		}
		return true;
	}

	/**
	 * True when some empty orthogonal neighbour passes eyeposbility.
	 */
	boolean eyedoor(Z z) {
		for (int k = 0; k < z.a; k++) {
			Z zz = z.m[k];
			if (zz.c != 0)
				continue;

			if (eyeposbility(zz))
				return true;
		}

		return false;
	}

}
