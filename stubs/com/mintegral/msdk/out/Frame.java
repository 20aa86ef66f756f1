// Stand-in for the Mintegral SDK's frame (com.mintegral.msdk.out.Frame): a group of campaigns that
// the SDK can load as frames; the stand-in loads none.
package com.mintegral.msdk.out;

public class Frame {
}
