/*
 * Shows a strip of circular previews of one image, each filtered by a different Effects method,
 * and sends the tapped index to EditActivity. The number of cells comes from the constructor's pos
 * argument, not from a list. onBindViewHolder sets the image, applies the effect for the position,
 * then attaches a listener. The same position chooses the preview's effect and is the value passed
 * to the static EditActivity.addEfect. So each preview's index must match the effect that
 * EditActivity applies for it.
 */
package com.drasara.diwalisms.greetingcard.gallery.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drasara.diwalisms.greetingcard.R;
import com.drasara.diwalisms.greetingcard.gallery.helper.Effects;
import com.drasara.diwalisms.greetingcard.gallery.ui.EditActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class EffectAdepter extends RecyclerView.Adapter<EffectAdepter.EffectSel> {
    Activity activity;
    /**
     * Image shown in every preview cell.
     */
    Uri iv_frame;
/**
 * Item count for the strip. Example: pos 22 draws cells 0 to 21, and each of them has a case in
 * the switch.
 */
int pos;
    LayoutInflater inflater;
    public EffectAdepter(Activity activity, Uri iv_frame, int pos) {
        this.activity=activity;
        this.iv_frame=iv_frame;
        inflater=LayoutInflater.from(activity);
        this.pos=pos;
    }

    @NonNull
    @Override
    public EffectSel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootview=inflater.inflate(R.layout.effectview,parent,false);
        return new EffectSel(rootview);
    }

    @Override
    public void onBindViewHolder(@NonNull EffectSel holder, final int position) {
 // The image is set before the effect on every bind, so each bound cell starts from the same
 // picture.
 holder.rsv_effect.setImageURI(iv_frame);

       // Case 0 calls applyEffectNone and case n calls applyEffectn up to 21; a position of 22 or
       // more matches no case, and no effect call is made.
       switch (position)
       {
           case 0:
               Effects.applyEffectNone(holder.rsv_effect);
               break;
           case 1:
               Effects.applyEffect1(holder.rsv_effect);
               break;

           case 2:
               Effects.applyEffect2(holder.rsv_effect);
               break;

           case 3:
               Effects.applyEffect3(holder.rsv_effect);
               break;

           case 4:
               Effects.applyEffect4(holder.rsv_effect);
               break;

           case 5:
               Effects.applyEffect5(holder.rsv_effect);
               break;

           case 6:
               Effects.applyEffect6(holder.rsv_effect);
               break;

           case 7:
               Effects.applyEffect7(holder.rsv_effect);
               break;

           case 8:
               Effects.applyEffect8(holder.rsv_effect);

               break;
           case 9:
               Effects.applyEffect9(holder.rsv_effect);
               break;

           case 10:
               Effects.applyEffect10(holder.rsv_effect);
               break;

           case 11:
               Effects.applyEffect11(holder.rsv_effect);
               break;

           case 12:
               Effects.applyEffect12(holder.rsv_effect);
               break;

           case 13:
               Effects.applyEffect13(holder.rsv_effect);
               break;

           case 14:
               Effects.applyEffect14(holder.rsv_effect);
               break;

           case 15:
               Effects.applyEffect15(holder.rsv_effect);
               break;

           case 16:
               Effects.applyEffect16(holder.rsv_effect);
               break;

           case 17:
               Effects.applyEffect17(holder.rsv_effect);
               break;

           case 18:
               Effects.applyEffect18(holder.rsv_effect);
               break;

           case 19:
               Effects.applyEffect19(holder.rsv_effect);
               break;

           case 20:
               Effects.applyEffect20(holder.rsv_effect);
               break;

           case 21:
               Effects.applyEffect21(holder.rsv_effect);
               break;





       }
   // position is final, so each listener sends its own cell's index.
   holder.rsv_effect.setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View view) {
           // addEfect is static, so the adapter needs no reference to the EditActivity instance.
           EditActivity.addEfect(position);


       }
   });


    }

    @Override
    public int getItemCount() {
        // Comes from pos; a pos of 0 shows no previews.
        return pos;
    }

    public class EffectSel extends RecyclerView.ViewHolder {
private final CircleImageView rsv_effect;
        public EffectSel(@NonNull View itemView) {
            super(itemView);
            // The field is filled from the view with id erv_effect in effectview.
            rsv_effect=itemView.findViewById(R.id.erv_effect);



        }
    }
}
