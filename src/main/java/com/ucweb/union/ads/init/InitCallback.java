/*
 * Hook that InitStateMachine calls from its final state, 10, after key 2 of the store has been set
 * true.
 */
package com.ucweb.union.ads.init;

public abstract interface InitCallback
{
  public abstract void onComplete();
}
