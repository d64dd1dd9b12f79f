package com.aliplayer.model.interfaces;

/** Stand-in for the Aliyun player view's ViewAction: a part of the view that can be hidden. */
public interface ViewAction {

    /** Why a part is hidden. */
    enum HideType { Normal, End }

    void show();

    void hide(HideType hideType);
}
