/*
 * Shows and edits the signed-in member's profile inside a fragment, backed by Volley requests to
 * the server. On creation the fields are filled from the server for the UID kept in shared
 * preferences, then locked. The edit button unlocks some fields and swaps the button rows. Update
 * copies the field text into string fields with GetData, checks them in ValiDate and sends them
 * with SendData. The photo path runs from the storage permission request through a gallery pick to
 * onActivityResult, which scales and Base64-encodes the image, uploads it and then reloads the
 * details.
 */
package garlenix.societymanagement;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

import garlenix.societymanagement.db_code.AdharValidation;
import garlenix.societymanagement.db_code.MemberDetails;
import garlenix.societymanagement.db_code.Member_Update;
import garlenix.societymanagement.db_code.UploadPhoto;
import garlenix.societymanagement.db_code.Validation;

/**
 * One listener, this fragment, handles clicks for all five buttons and the profile image, telling
 * them apart by view id in onClick.
 */
public class User_Profile extends Fragment implements View.OnClickListener
{

    private Button edit,restore,update,cancel,upload;
    /**
     * Profile inputs. ID_E, Flat_E and UserID_E stay locked even in edit mode; AllowEdit unlocks
     * only the other five.
     */
    private EditText ID_E,Name_E,Flat_E,Email_E,contact_E,Adhar_E,UserID_E,pass_E;
    private ProgressBar pgbar;
    SharedPreferences shrPref;
    TextView status;
    private LinearLayout f1,f2;
    int count=0;
    ImageLoader  imgloader;

    /**
     * Trimmed copies of the input text taken by GetData. ValiDate, SendData and
     * UploadPhotoToServer read these, not the views, so GetData must run first or they hold stale
     * or null values.
     */
    String ID,Name,contact,email,Adhar,Flat,userid,Pass ;
    private ImageView user_logo;
    /**
     * Server path of the current photo, set when details load. It is empty until then, so tapping
     * the image first shows the null-path toast.
     */
    String Img_path="";

    /**
     * Last decoded gallery image, before scaling.
     */
    Bitmap bitmap;

    /**
     * Request code shared by the permission request and the gallery pick.
     */
    private final int PICK_FROM_GALLERY = 999;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.user_profile,container, false);

        pgbar=(ProgressBar)view.findViewById(R.id.up_progress_bar);
        edit=(Button)view.findViewById(R.id.up_edit);
        restore=(Button)view.findViewById(R.id.up_restore);
        update=(Button)view.findViewById(R.id.up_update);
        cancel=(Button)view.findViewById(R.id.up_cancel);
        upload=(Button)view.findViewById(R.id.up_upload);
        status=(TextView)view.findViewById(R.id.up_status);

        user_logo=(ImageView)view.findViewById(R.id.up_user_logo);



        f1=(LinearLayout)view.findViewById(R.id.fir_btn_lay);
        f2=(LinearLayout)view.findViewById(R.id.sec_btn_lay);

        ID_E=(EditText)view.findViewById(R.id.up_ID);
        Name_E=(EditText)view.findViewById(R.id.up_name);
        Flat_E=(EditText)view.findViewById(R.id.up_flat);
        Email_E=(EditText)view.findViewById(R.id.up_email);
        contact_E=(EditText)view.findViewById(R.id.up_contact);
        Adhar_E=(EditText)view.findViewById(R.id.up_adhar);
        UserID_E=(EditText)view.findViewById(R.id.up_userID);
        pass_E=(EditText)view.findViewById(R.id.up_password);

        // Shared preferences come from the hosting home screen, and DefaultDetails reads the UID
        // from them below, so this must be assigned first.
        shrPref=UserHome.GetPref();

        imgloader=CustomVolleyRequest.getInstance(getActivity().getApplicationContext()).getImageLoader();


        // Loads the server copy asynchronously, so every field except ID stays empty until the
        // reply arrives.
        DefaultDetails();


        edit.setOnClickListener(this);
        restore.setOnClickListener(this);
        update.setOnClickListener(this);
        cancel.setOnClickListener(this);
        upload.setOnClickListener(this);
        user_logo.setOnClickListener(this);

        // Starts in read-only mode after the listeners are set; the first edit click unlocks the
        // fields.
        DissAllow();

        return view;
    }



    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {

            case R.id.up_upload :
                Upload();
                break;


            case  R.id.up_edit :

                AllowEdit();

                break;


            case R.id.up_restore :


                // Restore discards local edits by refetching from the server, which also refreshes
                // the string fields through GetData.
                DefaultDetails();
                status.setText("");


                break;

            case R.id.up_cancel :

                // Cancel swaps the button rows back and relocks the fields but keeps any typed
                // text; only Restore reloads the stored values.
                f1.setVisibility(View.VISIBLE);
                f2.setVisibility(View.INVISIBLE);

                DissAllow();
                status.setText("");
                pgbar.setVisibility(View.INVISIBLE);


                break;

            case R.id.up_user_logo :
                   try
                   {

                       // Requires more than two characters, so an empty path, or one not yet
                       // loaded, shows a toast instead of opening the full-size viewer.
                       if(Img_path.length() > 2)
                       {
                           Intent i=new Intent(getContext(),Full_ImageView.class);
                           i.putExtra("path",Img_path);
                           startActivity(i);
                       }else {Toast.makeText(getContext(),"Img Path IS null",Toast.LENGTH_SHORT).show();}

                   }catch (Exception e){Toast.makeText(getContext(),"Error "+e.getMessage(),Toast.LENGTH_SHORT).show();}

                break;

            case R.id.up_update :


                try
                {
                    // The bar stays visible until ValiDate fails or the SendData reply arrives,
                    // and both paths hide it again.
                    pgbar.setVisibility(View.VISIBLE);

                    status.setText("");


                    // GetData has to run before ValiDate, which checks the string fields, not the
                    // views.
                    GetData();
                    boolean valid=ValiDate();

                    if(valid)
                    {
                        SendData();
                    }

                }
                catch (Exception e)
                    {
                        Toast.makeText(getContext(),"Exception "+e.getMessage(),Toast.LENGTH_LONG).show();
                    }
                       break;

        }

    }


    /**
     * Fetches this member's record by UID and fills each field from the reply's UserDetails
     * object.
     */
    public void DefaultDetails()
        {


            // Null if no UID was stored, and it is then passed to the request as is.
            final String uid=shrPref.getString("UID",null);
            ID_E.setText(uid);


            Response.Listener<String> gotdetails= new Response.Listener<String>() {
                @Override
                public void onResponse(String response)
                {
                    try
                    {

                    JSONObject jsn=new JSONObject(response);
                    // Every key is read with getString, so a missing key throws and jumps to the
                    // toast, leaving the later fields unfilled.
                    JSONObject jsn2=jsn.getJSONObject("UserDetails");


                    Name_E.setText(jsn2.getString("name"));
                    Flat_E.setText(jsn2.getString("flat"));
                    contact_E.setText(jsn2.getString("contact"));
                    Email_E.setText(jsn2.getString("email"));
                    Adhar_E.setText(jsn2.getString("adhar"));
                    UserID_E.setText(jsn2.getString("userid"));
                    pass_E.setText(jsn2.getString("pass"));


                        String imgpath=jsn2.getString("photo_path");

                        // Picasso loads the photo in the background. Img_path is set right after
                        // it so that a tap can open the same image full size.
                        Picasso.get().load(imgpath).into(user_logo);
                        Img_path=imgpath;

                    // Snapshots the loaded values, so the string fields match the server even
                    // before any edit.
                    GetData();


                    }
                    catch (Exception e)
                    {
                    Toast.makeText(getContext(),"Exception "+e.getMessage(),Toast.LENGTH_LONG).show();
                    }


                }
            };

            MemberDetails gotdetails_obj=new MemberDetails(uid,gotdetails);
            // A new queue is built on each call rather than shared.
            RequestQueue q_obj=Volley.newRequestQueue(getContext());
            q_obj.add(gotdetails_obj);

        }




        /**
         * Sends the current string fields as an update and turns the server's reply string into a
         * status line and a toast; every branch hides the progress bar.
         */
        public void SendData()
            {

                Response.Listener<String> result=new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response)
                        {
                                    // The server reports a duplicate contact, email, user ID or
                                    // Adhar number with a distinct keyword, each checked by exact
                                    // match.
                                    if(response.equals("AlreadyContact"))
                                    {
                                        pgbar.setVisibility(View.INVISIBLE);

                                        status.setText("Contact No Already Exist ");
                                        Toast.makeText(getContext(),"Contact Already Exist",Toast.LENGTH_LONG).show();
                                    }
                                    else if(response.equals("AlreadyEmail"))
                                        {

                                            pgbar.setVisibility(View.INVISIBLE);

                                            status.setText("Email ID Already Exist ");
                                            Toast.makeText(getContext(),"Email IDAlready Exist",Toast.LENGTH_LONG).show();

                                        }
                                    else if(response.equals("AlreadyUserID"))
                                        {

                                            pgbar.setVisibility(View.INVISIBLE);

                                            status.setText("USer ID Already Exist ");
                                            Toast.makeText(getContext(),"USer ID Already Exist",Toast.LENGTH_LONG).show();

                                        }
                                    else if(response.equals("AlreadyAdharCard"))
                                        {

                                            pgbar.setVisibility(View.INVISIBLE);

                                            status.setText("Adhar Card  is Already  Exist ");
                                            Toast.makeText(getContext(),"Adhar Card is Already Exist",Toast.LENGTH_LONG).show();

                                         }
                                    else if(response.equals("Exception"))
                                        {

                                            pgbar.setVisibility(View.INVISIBLE);

                                            status.setText("Invalid Data Foun");
                                            Toast.makeText(getContext(),"Invalid Data Foun",Toast.LENGTH_LONG).show();

                                        }
                                    else if(response.equals("Updated"))
                                        {
                                            status.setText("Updated Sucessfull");
                                                Toast.makeText(getContext(),"Profile Updated Sucessfull",Toast.LENGTH_LONG).show();
                                            pgbar.setVisibility(View.INVISIBLE);

                                        }
                                    else
                                        {
                                          // Any other reply is shown verbatim in the status line.
                                          status.setText(response);
                                            pgbar.setVisibility(View.INVISIBLE);

                                          Toast.makeText(getContext(),"Something Went Wrong",Toast.LENGTH_LONG).show();

                                        }

                        }
                    };


                // The argument order here must match Member_Update's constructor. ID comes from
                // the locked ID field.
                Member_Update mu= new Member_Update(ID,Name,Flat,contact,email,Adhar,userid,Pass,result);
                RequestQueue q=Volley.newRequestQueue(getContext());
                q.add(mu);

            }



    /**
     * Encodes a bitmap as a JPEG at quality 100 and returns it as Base64 text. Base64.DEFAULT
     * wraps the output with a line break every 76 characters.
     */
    public String ImageToString(Bitmap bm)
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos); //bm is the bitmap object

            byte[] byteArrayImage = baos.toByteArray();

            String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
            return encodedImage;
        }




        /**
         * Starts the photo pick, asking for storage permission first when read access is missing;
         * once permission is granted, the pick resumes from onRequestPermissionsResult.
         */
        public void Upload()
        {
            try
            {
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    // Both permissions go in one request with read listed first, and
                    // onRequestPermissionsResult looks only at the first result.
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PICK_FROM_GALLERY);
                }
                else
                    {
                        Intent mIntent = new Intent(Intent.ACTION_PICK);
                        mIntent.setType("image/*");
                        startActivityForResult(Intent.createChooser(mIntent, "Select Image"), PICK_FROM_GALLERY);}

            } catch (Exception e) { e.printStackTrace(); }


        }



        /**
         * Unlocks name, Adhar, email, contact and password, tints their underlines blue, shows the
         * upload button and swaps the button rows.
         */
        public void AllowEdit()
        {

            Name_E.setInputType(InputType.TYPE_CLASS_TEXT);
            Adhar_E.setInputType(InputType.TYPE_CLASS_TEXT);
            Email_E.setInputType(InputType.TYPE_CLASS_TEXT);
            contact_E.setInputType(InputType.TYPE_CLASS_PHONE);
            // The password variation keeps the text masked while it is edited.
            pass_E.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            upload.setVisibility(View.VISIBLE);

            // mutate gives each field its own drawable, so the tint does not spread to other views
            // sharing the same background.
            Name_E.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.holo_blue_dark), PorterDuff.Mode.SRC_ATOP);
            Adhar_E.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.holo_blue_dark), PorterDuff.Mode.SRC_ATOP);
            contact_E.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.holo_blue_dark), PorterDuff.Mode.SRC_ATOP);
            pass_E.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.holo_blue_dark), PorterDuff.Mode.SRC_ATOP);
            Email_E.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.holo_blue_dark), PorterDuff.Mode.SRC_ATOP);

            // Swaps the first button row out for the second; cancel reverses this.
            f1.setVisibility(View.INVISIBLE);
            f2.setVisibility(View.VISIBLE);



        }

    /**
     * Locks all eight fields, since TYPE_NULL stops the keyboard from editing them.
     */
    public void DissAllow()
    {

        ID_E.setInputType(InputType.TYPE_NULL);
        Flat_E.setInputType(InputType.TYPE_NULL);
        UserID_E.setInputType(InputType.TYPE_NULL);

        Name_E.setInputType(InputType.TYPE_NULL);
        Adhar_E.setInputType(InputType.TYPE_NULL);
        Email_E.setInputType(InputType.TYPE_NULL);
        contact_E.setInputType(InputType.TYPE_NULL);
        pass_E.setInputType(InputType.TYPE_NULL);
        // Keeps the password masked once its input type is no longer a password type.
        pass_E.setTransformationMethod(PasswordTransformationMethod.getInstance());

        upload.setVisibility(View.INVISIBLE);


        // The white tint undoes the blue applied in AllowEdit.
        Name_E.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        Adhar_E.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        contact_E.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        pass_E.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        Email_E.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);

    }

    /**
     * Checks name, contact, Adhar and password in that order, using the Error flag to stop at the
     * first failure. It returns true only when no check failed and valid_ted, the last validator
     * result, is true.
     */
    public boolean ValiDate()
    {

        Validation valid=new Validation();
        AdharValidation adharValid=new AdharValidation();

        boolean Error=false,valid_ted=false;


        // Length must exceed 1, so a one-letter name such as "A" is treated as empty.
        if(Name.length() > 1)
        {
            valid_ted = valid.Full_Name(Name);

            if (!valid_ted) {
                Name_E.requestFocus();
                Toast.makeText(getContext(), "Invalid Name", Toast.LENGTH_SHORT).show();
                pgbar.setVisibility(View.INVISIBLE);
                Error = true;
                valid_ted=false;
            }
        }
        else {
             status.setText("Please Enter Name");
            Name_E.requestFocus();
            Toast.makeText(getContext(), "Please Enter Name", Toast.LENGTH_SHORT).show();
            pgbar.setVisibility(View.INVISIBLE);
            Error = true;
            valid_ted=false;
        }

        // Runs only if the name passed; the final else just hides the bar when an earlier check
        // already failed.
        if(contact.length() > 1 && !Error) {

            valid_ted = valid.PhoneNumber(contact);

            if (valid_ted) {}
                else
                    {
                        pgbar.setVisibility(View.INVISIBLE);
                        contact_E.requestFocus();
                        Toast.makeText(getContext(), "Invalid Contact Number", Toast.LENGTH_SHORT).show();
                        Error = true;
                        valid_ted = false;
                    }

        } else if(!Error) {

            status.setText("Please Enter Contact Number");
            contact_E.requestFocus();
            Toast.makeText(getContext(), "Please Enter Contact Number", Toast.LENGTH_SHORT).show();
            valid_ted = false;
            Error = true;
        }
        else
            {
                pgbar.setVisibility(View.INVISIBLE);
            }


        // An Adhar of one character or less skips this check, and valid_ted then keeps the phone
        // result.
        if(Adhar.length() > 1 && !Error)
        {

            valid_ted = adharValid.validateAadharNumber(Adhar);

            if (valid_ted) {}
                else if(!valid_ted)
                    {
                        status.setText("Invalid Adhar Card");
                        Adhar_E.requestFocus();
                        Toast.makeText(getContext(), "Invalid Adhar Card Number", Toast.LENGTH_SHORT).show();
                        valid_ted = false;
                        Error = true;
                    }
                else

                    {
                        pgbar.setVisibility(View.INVISIBLE);
                    }
        }


        // The password is checked only for length, which again must exceed one character.
        if(Pass.length() > 1)
        {

        }
        else if(!Error)
            {
                Toast.makeText(getContext(), "Please Enter Password", Toast.LENGTH_SHORT).show();
                pgbar.setVisibility(View.INVISIBLE);
                valid_ted=false;
                Error = true;
            }


        // Example: with a valid name and contact, an empty Adhar and the password "ab", Error
        // stays false and valid_ted holds true from the phone check, so this returns true.
        if(!Error && valid_ted)
            {
                return true;
            }
        else
            {

                if(!valid_ted)
                    {
                        pgbar.setVisibility(View.INVISIBLE);
                        return false;

                    }

                Toast.makeText(getContext(), "Please Enter the valid Data", Toast.LENGTH_SHORT).show();
                pgbar.setVisibility(View.INVISIBLE);
                return false;

            }



    }



    /**
     * Copies trimmed text from every field into the string fields, so an all-space input counts as
     * empty in ValiDate.
     */
    public void GetData()
    {
        Name=Name_E.getText().toString().trim();
        ID=ID_E.getText().toString().trim();
        contact=contact_E.getText().toString().trim();
        email=Email_E.getText().toString().trim();
        Adhar=Adhar_E.getText().toString().trim();
        Flat=Flat_E.getText().toString().trim();
        userid=UserID_E.getText().toString().trim();
        Pass=pass_E.getText().toString().trim();

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts on any OK result without looking at requestCode; a canceled pick does nothing.
        if (resultCode == Activity.RESULT_OK)
            {

                Uri uri = data.getData();

                try
                    {



                             // Opens the stream through the application context from UserHome. A
                             // null decode result makes the size calls below throw into the catch.
                             InputStream inputStream = UserHome.getContextOfApplication().getContentResolver().openInputStream(uri);
                             bitmap = BitmapFactory.decodeStream(inputStream);
                             inputStream.close();


                        // Limit the picture to 500px per side when it is larger than 550px, keeping its aspect ratio
                        int h=bitmap.getHeight();
                        int w=bitmap.getWidth();

                        // Example: for a 1200x600 image (w x h), h over 550 gives
                        // w=1200*500/600=1000 and h=500; then w over 550 gives h=500*500/1000=250
                        // and w=500, so the result is 500x250. Integer division truncates.
                        if(h > 550) {w=w*500/h; h=500;}
                        if(w > 550) {h=h*500/w; w=500;}

                        Bitmap scaled=Bitmap.createScaledBitmap(bitmap,w,h,true);


                        // The scaled image shows at once, before the upload reply arrives.
                        user_logo.setImageBitmap(scaled);



                        String encodedImage=ImageToString(scaled);

                        UploadPhotoToServer(encodedImage);


                    }catch (Exception e) {Toast.makeText(getContext(), "Exception Upload "+e.getMessage(), Toast.LENGTH_LONG).show(); e.printStackTrace(); }


            }
    }



    /**
     * Uploads the Base64 photo under the member ID, calling GetData first so that ID reflects the
     * ID field. Any reply other than UploadFails counts as success and reloads the details, which
     * refreshes the photo and Img_path from the server.
     */
    public void UploadPhotoToServer(String encodedImage)
        {
            GetData();
            Response.Listener<String> response_lis =new Response.Listener<String>()
            {
                @Override
                public void onResponse(String response)
                {

                    if(response.equals("UploadFails"))
                        {
                            pgbar.setVisibility(View.INVISIBLE);
                            Toast.makeText(getContext(),"Photo Upload Fail Try Again Later",Toast.LENGTH_SHORT).show();

                        }
                    else
                        {
                            Toast.makeText(getContext(),"Photo Upload SucessFul",Toast.LENGTH_SHORT).show();
                            DefaultDetails();

                        }

                }
            };
            UploadPhoto uploadphoto=new UploadPhoto(ID,encodedImage,response_lis);
            RequestQueue q=Volley.newRequestQueue(getContext());
            q.add(uploadphoto);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result, the read permission, is checked. On a grant the gallery
        // opens directly, while a denial ends silently.
        if (requestCode == PICK_FROM_GALLERY) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Intent opengallary = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(opengallary, PICK_FROM_GALLERY);
            }
        }
    }


}
