// Stand-in for the Domob ad SDK: an ad error.
package cn.domob.android.ads;

public class w {
}
