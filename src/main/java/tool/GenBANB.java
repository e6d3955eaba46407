/*
 * Writes the Java source of a class BANB to standard output. Its data array holds one BAN for each
 * file in ../ban/ishigure/ whose name contains ".ban" or ".BAN". Each BAN carries the file name
 * and that file's first gsize+1 lines as string literals. A read error prints the file and exits
 * with status 1.
 */
package tool;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import kernel.Cons;

public class GenBANB
{
public static void main(String[] args)
{
new GenBANB();
}
public GenBANB()
{System.out.println("package tool;");
System.out.println("import java.awt.*;");
System.out.println("public class BANB{");
System.out.println("\tpublic BAN[] data={");
String banroot="../ban/ishigure/";
File fp=new File(banroot,"");
String[] banlst=fp.list();
if(banlst==null){System.err.println("no "+fp.getAbsolutePath());System.exit(1);}
for(int i=0;i<banlst.length;i++)
  {if((banlst[i].indexOf(".ban")>=0)||(banlst[i].indexOf(".BAN")>=0))
     {System.out.println("new BAN(\""+banlst[i]+"\",");
      System.out.println("new String[]{");
      genBAN(new File(banroot,banlst[i]));
      // Java accepts the comma left after the last element.
      System.out.println("}),");
     }
  }
System.out.println("};}");
}
public void genBAN(File fp)
{try
{FileInputStream fistr=new FileInputStream(fp);
 DataInputStream disT=new DataInputStream(fistr);
 InputStreamReader istr=
    new InputStreamReader(disT);
 BufferedReader brd=new BufferedReader(istr);
 for(int i=0;i<=Cons.gsize;i++)
   {String ln=brd.readLine();
    if(i>0)
      {int l=ln.length();
       ln+="0000000000000000000".substring(0,19-l);
       int i1; for(i1=18;i1>0;i1--)if(ln.charAt(i1)!='0')break;
       ln=ln.substring(0,i1+1);
      }
    System.out.println("\""+ln+"\",");
   }
 brd.close();
}catch(Exception e){System.err.println(fp+": "+e);System.exit(1);}
}
}
