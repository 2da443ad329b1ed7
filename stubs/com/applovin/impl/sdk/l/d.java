// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
// Device info: every field stays at its default.
package com.applovin.impl.sdk.l;

import java.util.Locale;

public class d {
  public String a;
  public String b;
  public int c;
  public String d;
  public String e;
  public String f_2;
  public String g;
  public String h;
  public String i;
  public String j;
  public Locale k = Locale.getDefault();
  public String l;
  public float m;
  public float n;
  public float o;
  public float p;
  public double q;
  public double r;
  public int s;
  public boolean t;
  public c u;
  public boolean v;
  public float w;
  public int x;
  public int y;
  public String z;
  public boolean A;
  public boolean B;
  public boolean C;
  public boolean D;
  public boolean E;
  public boolean F;
  public String G;
  public boolean H;
  public boolean I;
  public Memory J = new Memory();
  public int K;
  public Boolean L;
  public Boolean M;
  public Boolean N;
  public int O;
  public int P;
  public int Q;
  public long R;
  public int S;
  public String T;

  public static class Memory {
    public long a;
    public long b;
    public long c;
    public boolean d;
  }
}
