/*
 * Home screen with six buttons. Four of them open a couplet fragment through
 * FirstPage.changeFragment, each under its own back stack tag. The other two pass the activity to
 * FirstPage's FeedbackPost to share or rate the app. onCreateView inflates homefrag and runs init,
 * then this fragment listens to every button.
 */
package com.tools.doha;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class FirstF extends Fragment implements View.OnClickListener {
    private ImageButton kabir,rahim,tulsee,bihari,share_app,rate_app;
    private View view;

    public FirstF() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.homefrag,container,false);
        init();
        kabir.setOnClickListener(this);
        rahim.setOnClickListener(this);
        tulsee.setOnClickListener(this);
        bihari.setOnClickListener(this);
        share_app.setOnClickListener(this);
        rate_app.setOnClickListener(this);
        return view;
    }

    /**
     * Runs on each view creation, so coming back here from a couplet screen puts the home title
     * back in place of that screen's title.
     */
    private void init(){
        ((FirstPage)getActivity()).title.setText("Kabeer, Rahim, Bihari, Tulsidas - Dohe (Couplet)");
        kabir=view.findViewById(R.id.kabir);
        rahim=view.findViewById(R.id.Rahim);
        tulsee=view.findViewById(R.id.tulsee);
        share_app=view.findViewById(R.id.share);
        bihari=view.findViewById(R.id.biharii);
        rate_app=view.findViewById(R.id.rate);
    }

    @Override
    public void onClick(View view) {
        // These tags are the ones changeFragment looks up, so a screen already on the back stack
        // is popped back to instead of being created again.
        switch (view.getId()){
            case R.id.kabir:
                ((FirstPage)getActivity()).changeFragment(new Kabir(),null,"Kabir",true);
                break;

            case R.id.Rahim:
                ((FirstPage)getActivity()).changeFragment(new Rahim(),null,"Rahim",true);
                break;

            case R.id.tulsee:
                ((FirstPage)getActivity()).changeFragment(new Tulsi(),null,"Tulsi",true);
                break;

            case R.id.biharii:
                ((FirstPage)getActivity()).changeFragment(new Bihari(),null,"Bihari",true);
                break;

            case R.id.share:
                ((FirstPage)getActivity()).post.share(getActivity());
                break;

            case R.id.rate:
                ((FirstPage)getActivity()).post.rateThisApp(getActivity());
        }
    }
}
