/*
 * Holds the codes ApiRequest and its listeners pass to onError for unusable replies and network
 * failures.
 */
package com.zenviro.app.data.network;

public class ResultCodes {

  public static final int ERROR_DATA = 9998;

  public static final int ERROR_NETWORK = 9999;

  public static final int TYPE_TWO = 2;

  public static final int TYPE_ONE = 1;
}
