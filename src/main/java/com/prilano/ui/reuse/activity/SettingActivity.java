/*
 * Shows the setting layout with a back button and a fixed title; the code changes no settings
 * itself.
 */
package com.prilano.ui.reuse.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ilovelibrary.v3.patch1.lampangvc.databinding.ActivitySettingBinding;
import com.prilano.utils.Constant;

/**
 * The display setting screen of the side menu.
 */
public class SettingActivity extends AppCompatActivity implements Constant {
    private ActivitySettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Back only finishes the screen; nothing is returned to the caller.
        binding.appbarBack.backBtn.setOnClickListener(v -> finish());
        binding.appbarBack.titleAppbar.setText("ตั้งค่าการแสดงผล");
    }
}
