/*
 * Holds plain fields such as a move, a solution move, limits and text, with no methods or
 * behavior.
 */
import kernel.Z;

class TUMEGOPARM {
 Z z;
 long localtraceon;
 String sgffilename;
 boolean sgf;
 boolean siramitubusi;
 int debuglevel;
 
 int LK, displevel, debug;
 String version;
 String  eyebuf;
 Z solution;
 int status;
 String FileName;
 String report;
 int count, time;
 int levelmax, timemax, dispmax, sgfmax;
 int limit[] = new int[10];
}
