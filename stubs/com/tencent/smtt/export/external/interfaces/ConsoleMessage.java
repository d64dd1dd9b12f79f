package com.tencent.smtt.export.external.interfaces;

/** Stand-in for the X5 web view's ConsoleMessage: one line a page wrote to its console. */
public interface ConsoleMessage {

    /** How serious a console message is. */
    enum MessageLevel { TIP, LOG, WARNING, ERROR, DEBUG }

    MessageLevel messageLevel();

    String message();

    String sourceId();

    int lineNumber();
}
