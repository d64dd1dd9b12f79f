package com.mob;

/** Stand-in for the MobTech SDK's OperationCallback: told how a request to the SDK ended. */
public abstract class OperationCallback<T> {

    public abstract void onComplete(T data);

    public abstract void onFailure(Throwable t);
}
