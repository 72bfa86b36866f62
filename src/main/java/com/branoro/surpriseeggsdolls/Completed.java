/*
 * Shows the completion screen, passing null to super.onCreate so no saved state is restored; its
 * button opens a new MainActivity without finishing this one.
 */
package com.branoro.surpriseeggsdolls;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

public class Completed extends FragmentActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        setContentView(R.layout.completed);
    }

    public void btnStartGameAgain(View view){
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }
}
