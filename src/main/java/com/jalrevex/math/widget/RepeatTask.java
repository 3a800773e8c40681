/*
 * Repeats a RepeatButton's action every repeatInterval for as long as the button stays pressed.
 */
package com.jalrevex.math.widget;

class  RepeatTask
implements Runnable
{

@Override
public void run()
{
    this.owner.doRepeat(false);
    if(this.owner.isPressed())
        this.owner.postDelayed(this, owner.repeatInterval);
}

 RepeatTask(RepeatButton button)
{
    owner = button;
}

final RepeatButton owner;
}
