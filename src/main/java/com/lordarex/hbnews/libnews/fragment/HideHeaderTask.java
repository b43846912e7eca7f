/*
 * Runs JavaScript in the client's web view that hides the indexHeader element and the body's first
 * child. It also sets the top of top_menu's parent to 0 and gives indexContainer 30px of top
 * padding.
 */
package com.lordarex.hbnews.libnews.fragment;

class HideHeaderTask implements Runnable {

  final VideoWebView.WebClient client;

  HideHeaderTask(VideoWebView.WebClient client) {
    this.client = client;
  }

  @Override
  public void run() {
    client.videoWebView.loadUrl("javascript: function hideElem()" +
            "{ document.getElementById('indexHeader').style.display = 'none';" +
            "document.getElementById('top_menu').parentNode.style.top = '0';" +
            "document.getElementById('indexContainer').style.paddingTop = '30px';" +
            "document.body.firstChild.style.display = 'none';"
            + " } hideElem();");
  }
}
