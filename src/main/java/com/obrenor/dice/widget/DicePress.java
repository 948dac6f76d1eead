/*
 * Callback told true when a press begins, false when it ends.
 */
package com.obrenor.dice.widget;

public interface DicePress {
		void setpress(boolean ispress);
}
