// Stand-in for the myTarget SDK's companion banner of an ad section; AdSection only keeps a list.
package com.my.target;

public final class Companion {
}
