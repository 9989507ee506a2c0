package com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces;

/**
 * Small replacement for the AwesomeDialog library's Closure (not served): what a button runs.
 */
public interface Closure {
    void exec();
}
