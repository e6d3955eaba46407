/*
 * Integer codes and bit flags shared across the engine by implementing this interface, as EE, R
 * and Z do. Some groups are plain codes compared by value, such as the F_ results and the P_
 * pattern numbers from 321 up, while others are single bits or masked fields meant to be combined
 * with OR and tested with AND. Several names share a value, so values from different groups cannot
 * be told apart once stored in the same int.
 */
package kernel;

public interface Constant {
  public static final int Y_HANKOU1 = 1009;
  /**
   * Error results are all negative, -1 through -8, with the pass-pass code -7 declared apart from
   * the rest.
   */
  public static final int G_ERR_NONEMPTY = -1;
  public static final int G_ERR_OUTSIDE = -2;
  public static final int G_ERR_KO = -3;
  public static final int G_ERR_SUISIDE = -4;
  public static final int G_ERR_SUPERKO = -5;
  public static final int G_ERR_MEMORY = -6;
  public static final int G_ERR_STACKOVER = -8;

  public static final int G_ERR_PASSPASS = -7;

  /**
   * Rule-set codes 1 to 4.
   */
  public static final int G_RULE_JAPAN = 1;
  public static final int G_RULE_CHINESE = 2;
  public static final int G_RULE_MATHEMATICAL = 3;
  public static final int G_RULE_MPG = 4;

  /**
   * Single-bit flags from 4 up to 32768 that can be combined; bit 13 (8192) is not assigned in
   * this group.
   */
  public static final int G_DEATH = 4;
  public static final int G_DAME = 8;
  public static final int G_PAINT = 16;
  public static final int G_FALSE = 32;
  public static final int G_FIX = 64;
  public static final int G_PRIVATE = 128;   // フラグ（有限，専用）
  public static final int G_DOOR = 256;
  public static final int G_HOT = 512;

  public static final int G_TERITORY = 1024;
  public static final int G_SEKI = 2048;
  public static final int G_OLDTER = 4096;

  public static final int G_PUBBUSY = 16384;

  public static final int G_JUDGE = 32768;


  public static final int F_COMPLEX = 16;
  /**
   * Result codes 1 to 16 rather than bits (13 and 11 are not powers of two), so they are compared
   * with ==; F_TIMEOUT and K_TIMEOUT both equal 14.
   */
  public static final int F_LIFE = 13;
  public static final int F_LIVE = 12;
  public static final int F_DEATH = 1;
  public static final int F_SEKILIVE = 11;
  public static final int F_SEKI = 10;
  public static final int F_KILL = 2;
  public static final int F_KO = 6;
  public static final int F_UNCERTAIN = 15;
  public static final int F_FORCEDEATH = 3;
  public static final int F_DUALDEATH = 4;
  public static final int F_KOPLUS = 5;
  public static final int F_KOMINUS = 7;

  public static final int F_TIMEOUT = 14;

  /**
   * R_DEATH shares 6 with DEATH, and R_SIMPLE to R_PUBLIC match SIMPLE to PUBLICSEA at 1 to 4.
   */
  public static final int R_DEATH = 6;

  public static final int R_SIMPLE = 1;     // ２層
  public static final int R_SPRIVATE = 2;    // 準専用    範囲２＜●＞リージョン
  public static final int R_PRIVATE = 3;    // 専用      敵領域をすべて含む
  public static final int R_PUBLIC = 4;     // 非専用    敵領域を含まない
  public static final int R_RLIVE = 5;      // 活き      死に石があり，取り上げが可能
  public static final int R_ABUNAI = 7;     // 活き＋破神が必なリージョン
  public static final int R_RSEA = 16;      // 海 これ以外

  /**
   * R_inactive and R_wall are the same bit, 1024, so a test for one also matches the other; these
   * flags and R_permanent and R_semipermanent (64 to 1024) sit above the region codes, which reach
   * at most 16, so a code and its flags fit in one int.
   */
  public static final int R_inactive = 1024;
  public static final int R_wall = 1024;
  public static final int R_temporary = 512;
  public static final int R_neutral = 256;

  /**
   * A packed word with three 4-bit fields: method in bits 8-11, hot state in bits 12-15,
   * difficulty in bits 16-19. Method values are codes, not bits (0x300 sets both lower bits), so
   * compare after masking: H_LIFEDEATH|H_CRITICAL|H_HARD is 0x21100, and & H_METHODE gives 0x100.
   */
  public static final int H_METHODE = 0xf00;
  public static final int H_LIFEDEATH = 0x100;
  public static final int H_CONNECTION = 0x200;
  public static final int H_ATACKRACE = 0x300;

  public static final int H_HOTMASK = 0xf000;
  public static final int H_CRITICAL = 0x1000;
  public static final int H_THREAT = 0x2000;

  public static final int H_DIFFICULTY = 0xf0000;


  public static final int H_EASY = 0x10000;
  public static final int H_HARD = 0x20000;

  /**
   * Black flags use bits 12-15 and white ones bits 16-19 in the same order, so each white flag is
   * the black one shifted left by 4, e.g. HOT_CONNECT_B 0x8000 becomes HOT_CONNECT_W 0x80000.
   */
  public static final int HOT_PATTERN_B = (1<<14);
  public static final int HOT_CONNECT_B = (1<<15);
  public static final int HOT_EYEATTACK_B = (1<<12);
  public static final int HOT_SEAMEAI_B = (1<<13);

  public static final int HOT_PATTERN_W = (1<<18);
  public static final int HOT_CONNECT_W = (1<<19);
  public static final int HOT_EYEATTACK_W = (1<<16);
  public static final int HOT_SEAMEAI_W = (1<<17);

  /**
   * Single-bit pattern flags from 32 to 524288; 1024 is not assigned.
   */
  public static final int P_NADCODE = 32;
  public static final int P_MIAIRENRAKU = 64;
  public static final int P_SNAPBACK = 128;
  public static final int P_DOOR = 256;
  public static final int P_MAKEEYE = 512;
  public static final int P_PATCONNECT = 2048;
  public static final int P_PAT84 = 4096;
  public static final int P_PAT55 = 8192;
  public static final int P_SETPLAY = 16384;
  public static final int P_HOT = 32768;
  public static final int P_YOSESPY = 65536;
  public static final int P_TESUJI = 131072;
  public static final int P_SIMPLEATK = 262144;
  public static final int P_KIRICHIN = 524288;

  /**
   * Pattern kind numbers 321 to 382 with gaps; they are not powers of two, so they are values to
   * compare, not flags to combine with the bits above.
   */
  public static final int P_CUT = 321;
  public static final int P_TUKEKOSI = 322;
  public static final int P_WARIKOMI = 323;
  public static final int P_HAZAMA = 334;
  public static final int P_SAEGIRI = 335;
  public static final int P_PRESS = 336;
  public static final int P_HANEDASI = 337;
  public static final int P_NOZOKI = 338;
  public static final int P_KAKETUGI = 339;
  public static final int P_SOLID = 340;
  public static final int P_JUMP1 = 342;
  public static final int P_JUMP2 = 343;
  public static final int P_KEIMA = 355;
  public static final int P_ATTACH = 360;
  public static final int P_KATACHI = 361;
  public static final int P_NIDAN = 362;
  public static final int P_OSAE = 363;
  public static final int P_PONNUKI = 364;
  public static final int P_KAKE = 365;
  public static final int P_LOON = 366;
  public static final int P_RYONOZOKI = 367;
  public static final int P_HARAZUKE = 368;
  public static final int P_SUMI = 369;
  public static final int P_CONNECTPOSB = 370;
  public static final int P_MIAI = 371;
  public static final int P_NIGE = 372;
  public static final int P_WITCHRESPONSE = 373;
  public static final int P_CONNECT = 374;
  public static final int P_DISCONNECT = 375;
  public static final int P_TAKEFU = 376;
  public static final int P_KIRIKOMI = 377;
  public static final int P_CONNECTPOSB2 = 378;
  public static final int P_ATEKOMI = 379;
  public static final int P_PROTECT = 380;
  public static final int P_GETA = 381;
  public static final int P_INVADE = 382;

  /**
   * Negative operator codes: the tens digit gives the level minus one and the units digit the
   * operator, 1 to 6 for TE, NTE, AND, NAND, OR and NOR; e.g. P_NAND_2 is -(10+4) = -14.
   */
  public static final int P_TE_1 = -1;
  public static final int P_NTE_1 = -2;
  public static final int P_AND_1 = -3;
  public static final int P_NAND_1 = -4;
  public static final int P_OR_1 = -5;
  public static final int P_NOR_1 = -6;

  public static final int P_TE_2 = -11;
  public static final int P_NTE_2 = -12;
  public static final int P_AND_2 = -13;
  public static final int P_NAND_2 = -14;
  public static final int P_OR_2 = -15;
  public static final int P_NOR_2 = -16;

  public static final int P_TE_3 = -21;
  public static final int P_NTE_3 = -22;
  public static final int P_AND_3 = -23;
  public static final int P_NAND_3 = -24;
  public static final int P_OR_3 = -25;
  public static final int P_NOR_3 = -26;


  public static final int SIMPLE = 1;
  public static final int SPRIVATESEA = 2;
  public static final int PRIVATESEA = 3;
  public static final int PUBLICSEA = 4;
  public static final int DEATH = 6;
  public static final int MAXSTEP = 1000;
  /**
   * GO_EMPTY and EMPTY are both 0, beside BLACK_COLOR 1 and WHITE_COLOR 2.
   */
  public static final int GO_EMPTY = 0;
  public static final int BLACK_COLOR = 1;
  public static final int WHITE_COLOR = 2;
  public static final int EMPTY = 0;
  public static final int LASTMOVE = 0x8000;   // bit15の利用
  /**
   * SEL_FORCE, SEL_DEATH, BUSY, BUSY2, INACTIVE, MERGED, NEWSEA, UCHIAGE and LASTMOVE are distinct
   * bits from 4 to 0x8000 and can be ORed; DOOR_skn reuses 4, the same bit as SEL_DEATH.
   */
  public static final int SEL_FORCE = 8;
  public static final int SEL_DEATH = 4; //            専用・生死探索ではbit2は使わない
  public static final int BUSY = 16;
  public static final int BUSY2 = 32;
  public static final int DOOR_skn = 4;
  public static final int INACTIVE = 64; //         専用・生死探索　bit6
  public static final int MERGED = 0x1000;     // 非専用領域用
  public static final int NEWSEA = 0x2000;
  public static final int UCHIAGE = 0x4000;
  public static final int MAXEYE = 12;

  /**
   * Codes 1 to 4, compared by value; SEKISEKI also equals 4.
   */
  public static final int UCHIDAME = 1;
  public static final int NAKADAME = 2;
  public static final int SOTODAME = 3;
  public static final int TAXDAME = 4;

  public static final int SEKISEKI = 4;


  /**
   * POT_MONOPOLY and H_PROTECT share the value 700.
   */
  public static final int POT_CONNECT = 300;
  public static final int POT_MONOPOLY = 700;
  public static final int H_PROTECT = 700;

  /**
   * The NAD_ flags fill the contiguous bits 7 to 13 (128 to 8192), with NAD_UNKNOWN at bit 10.
   */
  public static final int NAD_UNKNOWN = 1024;

  public static final int NAD_TEIRE = 128;
  public static final int NAD_QUICK = 256;
  public static final int NAD_SEKI = 512;
  public static final int NAD_DEFECT = 2048;
  public static final int NAD_DQUICK = 4096;
  public static final int NAD_YOSEKO = 8192;

  public static final int S_NONCORNER  =1261;
  public static final int S_SEKI  =1257;
  public static final int S_SEKI8 =1263;
  public static final int S_4142  =1262;
  public static final int S_UCHIKAGI =1500;
  public static final int S_SAGARI =21000;
  public static final int S_TAKEFU =17;
  /**
   * S_UCHIDAME is 0x6000 and S_OPENUCHIDAME is 0x16000, the same bits plus 0x10000.
   */
  public static final int S_UCHIDAME = 24576;
  public static final int S_OPENUCHIDAME = 90112;

  /**
   * Bits 4 to 7, combinable.
   */
  public static final int SM_PURE = 128;
  public static final int SM_PON = 64;
  public static final int SM_PRESS = 32;
  public static final int SM_REVATK = 16;

  public static final int R_permanent = 128;
  public static final int R_semipermanent = 64;

  public static final int K_TIMEOUT = 14;

  /**
   * Five distinct bits, 8 to 128, combinable.
   */
  public static final int TYPE_EYE = 64;
  public static final int TYPE_ATTACKER_ONLY = 32;
  public static final int TYPE_TARGET_ONLY = 128;
  public static final int TYPE_DAME = 16;
  public static final int TYPE_DAME2 = 8;


  /**
   * ANDing a 64-bit hash with this clears only bit 0, so a key ending in 0x3 becomes one ending in
   * 0x2.
   */
  public static final long HASH_MASK = 0xfffffffffffffffeL;


  /**
   * Ten distinct single bits from 4 to 2048, so any of these can be ORed together.
   */
  public static final int  GT_MAXSEA1  = 16;
  public static final int  GT_MAXSEA2   = 32;
  public static final int  GT_MAXSEA3   = 64;
  public static final int GT_PRIVATE  = 128;
  public static final int GT_PRIVATE2 = 4;
  public static final int GT_PEWRMANENT1 = 256;
  public static final int GT_PEWRMANENT2 = 512;
  public static final int GT_PEWRMANENT3 = 1024;
  public static final int GT_DOOR1 = 8;
  public static final int GT_DOOR2 = 2048;

}
