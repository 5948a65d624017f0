/*
 * Completes the blocking deposit load started by DepositTopUpController. A non-null result is
 * stored in the controller's deposits field. The latch is counted down on success and on failure,
 * so the waiting constructor resumes either way.
 */
package pl.telleza.epromak.professional.client.gui.deposit;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.concurrent.CountDownLatch;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.DepozytyZabezpieczajaceDTO;

class DepositsLoadCallback implements AsyncCallback{

    final DepositTopUpController controller;
     final CountDownLatch latch;
     
    DepositsLoadCallback(DepositTopUpController controller, CountDownLatch latch){
        super();
        this.controller = controller;
        this.latch = latch;
    }
    
    public void handleDeposits(DepozytyZabezpieczajaceDTO deposits) {
        // A null result keeps whatever deposits the controller already had.
        if(deposits != null) {
            this.controller.deposits = deposits;
        }
        this.latch.countDown();
    }
    
    public void onFailure(Throwable fault) {
        // The count is released before the trace is printed, so the waiting thread may resume
        // first.
        this.latch.countDown();
        fault.printStackTrace();
    }
   
    @Override
    public void onSuccess(Object result) {
        
        handleDeposits((DepozytyZabezpieczajaceDTO)result);
    }

}
