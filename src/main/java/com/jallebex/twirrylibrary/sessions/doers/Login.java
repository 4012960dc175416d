package com.jallebex.twirrylibrary.sessions.doers;

import android.view.View;

import com.jallebex.twirrylibrary.sessions.collectors.Memory;

public class Login {
    private Memory memory;
    private String username;
    private String password;

    public Login(Memory memory){
        this.memory = memory;
        // The view must exist in the Activity's layout, or findViewById returns null and this
        // throws.
        memory.getActivity().findViewById(memory.getLoginButton()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The Facebook view is looked up only when Facebook is enabled.
        if(memory.isFacebook()) {
            memory.getActivity().findViewById(memory.getFacebookId()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

    }
}
