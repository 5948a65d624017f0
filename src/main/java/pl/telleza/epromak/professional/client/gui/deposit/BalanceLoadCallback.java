/*
 * Completes the blocking balance load in DepositTopUpController.loadBalance. The value of a
 * successful result becomes the model's buyLimit. Both outcomes count down the latch, so the
 * caller waiting on it resumes.
 */
package pl.telleza.epromak.professional.client.gui.deposit;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.concurrent.CountDownLatch;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BigDecimalWrapper;

class BalanceLoadCallback implements AsyncCallback{

    final DepositModel model;
    final CountDownLatch latch;
    final DepositTopUpController controller;
    
    BalanceLoadCallback(DepositTopUpController controller, DepositModel model, CountDownLatch latch){
        
        super();
        this.controller = controller;
        this.model = model;
        this.latch = latch;
    }
    
    public void handleBalance(BigDecimalWrapper balance) {
        
        // A null result throws NullPointerException here, before countDown runs.
        this.model.setBuyLimit(balance.getValue());
        this.latch.countDown();
    }

    /**
     * On failure the latch is released without touching the model, so buyLimit keeps its earlier
     * value.
     */
    public void onFailure(Throwable fault) {    
        this.latch.countDown();
    }
    
    @Override
    public  void onSuccess(Object result) {
        
        handleBalance((BigDecimalWrapper)result);
    }

}
