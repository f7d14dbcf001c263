package com.comm.util;

/**
 * Parent bean of DestObject.
 */
public class DestParent {
}
