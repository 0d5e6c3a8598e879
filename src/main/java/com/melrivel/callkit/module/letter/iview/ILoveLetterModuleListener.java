package com.melrivel.callkit.module.letter.iview;

/**
 * The love-letter panel opened or closed.
 */
public interface ILoveLetterModuleListener {
    void onShowLetterView();

    void onHiddenLetterView();
}
