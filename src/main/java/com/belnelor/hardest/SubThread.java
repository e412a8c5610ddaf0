/*
 * A Runnable whose run method is empty, so running it has no effect.
 */
package com.belnelor.hardest;

class SubThread implements Runnable
{

	@Override
	public void run() {

	}

}
