package cn.ralvefen.cranemachine.mine.interfaces;

import android.widget.ImageView;

/**
 * The −/+ rows report each step with the doll's needcoin and the tapped icon.
 */
public interface ChangeCoinListener {
    void subtract(int needcoin, ImageView subtract);

    void add(int needcoin, ImageView add);
}
