package com.unity3d.ads2;

/** Stand-in for the Unity ads session that AppContext holds; nothing calls a member of it. */
public class AdsSession {
}
