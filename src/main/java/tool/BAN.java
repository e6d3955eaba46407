/*
 * Pairs a name with an array of text lines, which SelBan reads back as one problem.
 */
package tool;

public class BAN
{String nm;String[] dt;
public BAN(String nm,String[] dt){this.nm=nm;this.dt=dt;}}
