/*
 * Sells the ad-removal product through the anjlab BillingProcessor. The Buy button starts a
 * purchase, and results from the store screen come back through onActivityResult to the processor.
 * A reported purchase sets the shared Globals.MuaQuangCao flag and closes the screen. Billing
 * errors show a toast, and the restore and initialized callbacks do nothing. The processor is
 * created in onCreate and released in onDestroy.
 */
package com.tortator.software.leadvocabulary;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

/**
 * Buys the removal of ads. A purchase that the billing library reports sets globals.MuaQuangCao,
 * which disables the home screen's buy button.
 */
public class TrangMuaQuangCao extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    private Globals globals;
    private BillingProcessor bp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trang_mua_quang_cao);
        globals = (Globals) getApplicationContext();
        // Passing this activity as the handler means the library reports purchases and errors
        // through the IBillingHandler methods below.
        bp = new BillingProcessor(this, "YOUR_BILLING_LICENSE_KEY", this);

        Button bntMua = findViewById(R.id.bntMua);
        bntMua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bp.purchase(TrangMuaQuangCao.this, "com.tortator.leadvocabulary.xoaquangcao");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing library sees each result first; only results it does not claim go to the
        // default handling.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Releases the billing connection before the activity is torn down, while bp is still set.
        bp.release();
        super.onDestroy();
    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        // The flag lives only in the application object, so other screens see it while the process
        // runs; nothing here saves it to storage.
        globals.MuaQuangCao = true;
        finish();
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
        Toast.makeText(this, "Up! something wong!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBillingInitialized() {

    }
}
