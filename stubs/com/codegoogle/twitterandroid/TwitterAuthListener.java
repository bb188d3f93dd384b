package com.codegoogle.twitterandroid;

/**
 * Stand-in for the Twitter sign-in library's TwitterAuthListener (see TwitterApp): told how a
 * sign-in ended.
 */
public interface TwitterAuthListener {

  void onComplete(String value);

  void onError(String value);
}
