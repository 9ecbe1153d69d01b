/*
 * Lazily creates one process-wide Volley RequestQueue on the application context and adds requests
 * to it; ApiRequest's GET and upload paths both submit through it.
 */
package com.zenviro.app.data.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zenviro.app.TMHApplication;

public class RequestManager {
  private static RequestManager manager;
  private static final Object lock = new Object();

  private RequestQueue queue;

  private RequestManager() {
    this.queue = Volley.newRequestQueue(TMHApplication.getInstance());
  }

  public static RequestManager getInstance() {
    // The lock makes concurrent first calls from the UI and worker threads create a single
    // instance.
    synchronized (lock) {
      if (manager == null) {
        manager = new RequestManager();
      }
    }
    return manager;
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  public void addRequest(Request request) {
    if (queue == null) {
      queue = Volley.newRequestQueue(TMHApplication.getInstance());
    }
    queue.add(request);
  }
}
