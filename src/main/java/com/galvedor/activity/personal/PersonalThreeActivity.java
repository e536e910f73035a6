/*
 * Runs one registration step in which the user gives a name, an ID number and three card photos
 * before moving on. Tapping a photo slot stores the slot number in what and shows a popup. The
 * popup's two options start a gallery pick or a camera capture with a slot-specific request code.
 * onActivityResult saves the returned image as a JPEG, previews a downscaled copy and enables that
 * slot's upload button. Each upload posts the file to the gateway and, on success, stores the
 * server-returned name in the shared param map. next sends that map with the form fields, and
 * staffNo from the incoming "bundle" extra is handed to the previous or next step.
 */
package com.galvedor.activity.personal;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bigkoo.alertview.AlertView;
import com.galvedor.R;
import com.galvedor.common.handler.TextHttpResponseMaskHandler;
import com.galvedor.constant.SysConstant;
import com.galvedor.gateway.client.dto.ResultDTO;
import com.galvedor.util.EncryptParamUtil;
import com.galvedor.util.GalvedorHttpUtils;
import com.galvedor.util.ReqNoUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Header;

public class PersonalThreeActivity extends Activity {
    @Bind(R.id.img_one)
    ImageView img_one;//拍摄证件照片正面
    @Bind(R.id.img_two)
    ImageView img_two;//拍摄证件照片反面
    @Bind(R.id.img_three)
    ImageView img_three;//手持证件照片

    @Bind(R.id.goBack)
    ImageView goBack;//返回
    @Bind(R.id.certificateNumber_ed)
    EditText certificateNumber_ed;//证件号
    @Bind(R.id.name_ed)
    EditText name_ed;//姓名
    @Bind(R.id.next)
    Button next;//下一步
    @Bind(R.id.btn1)
    Button btn1;//上传
    @Bind(R.id.btn2)
    Button btn2;//上传
    @Bind(R.id.btn3)
    Button btn3;//上传
    /**
     * Request codes for camera captures into slots one to three; onActivityResult tells them apart
     * from the gallery codes declared below.
     */
    public static final int RESULT_ONE = 11;
    public static final int RESULT_TWO = 21;
    public static final int RESULT_THREE = 31;
    /**
     * Popups for slots one, two and three, all built on the same content view; each slot's tap
     * handler dismisses the other two before showing its own.
     */
    private PopupWindow pop;
    private PopupWindow pop2;
    private PopupWindow pop3;
    /**
     * Slot (1, 2 or 3) chosen by the latest photo tap; the popup buttons read it to choose the
     * request code and the popup to close. Its initial 0 matches no case, but a popup only opens
     * after a tap has set it.
     */
    private int what;
    /**
     * Local JPEG paths for the three slots, written in onActivityResult and read by the matching
     * upload method; each stays null until a photo for that slot is saved.
     */
    private String fileNameOne;
    private String fileNameTwo;
    private String fileNameThree;
    /**
     * Staff number received from the previous step, forwarded to both neighbouring steps and sent
     * in every register call.
     */
    private String staffNo;
    /**
     * Request codes for gallery picks, one per slot, distinct from the camera codes above.
     */
    private final static int PHOTO_PICKED_WITH_ONE =3021;
    private final static int PHOTO_PICKED_WITH_TWO =3022;
    private final static int PHOTO_PICKED_WITH_THREE =3023;

    /**
     * Parameters for the register call. Upload successes add cardPositivePath, cardBackPath and
     * cardHoldPath, and next adds the rest. Because the map lives as long as the activity, values
     * from earlier calls stay in it.
     */
    Map<String,String> param = new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_three);
        ButterKnife.bind(this);
        // Requires a "bundle" extra carrying staffNo, which both neighbouring steps put there when
        // starting this activity.
        staffNo = getIntent().getBundleExtra("bundle").getString("staffNo");
        // Upload buttons start disabled and are enabled only after their slot's file path has been
        // set, so the upload methods do not run before a file name exists.
        btn1.setEnabled(false);
        btn2.setEnabled(false);
        btn3.setEnabled(false);
        // One inflated layout backs all three popups; its two buttons are wired once below and use
        // what to tell the slots apart.
        final View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window_personal,null);
        pop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,false);
        pop2 = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,false);
        pop3 = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,false);

        // With a background drawable and outside-touchable set, a tap outside the popup dismisses
        // it; focusable lets the popup receive touches and the back key.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop2.setBackgroundDrawable(new BitmapDrawable());
        pop3.setBackgroundDrawable(new BitmapDrawable());

        pop.setOutsideTouchable(true);
        pop2.setOutsideTouchable(true);
        pop3.setOutsideTouchable(true);

        pop.setFocusable(true);
        pop2.setFocusable(true);
        pop3.setFocusable(true);


        img_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the popup appears so the popup buttons know that slot one is being
                // filled.
                what = 1;

                // The shared content view can be attached to only one window at a time, so the
                // other popups are closed before this one is shown.
                pop2.dismiss();
                pop3.dismiss();

                pop.showAtLocation(view, Gravity.BOTTOM,0,0);
            }

        });

        img_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same sequence as slot one, for slot two.
                pop.dismiss();
                pop3.dismiss();

                what = 2;

                pop2.showAtLocation(view, Gravity.BOTTOM,0,0);
            }
        });
        img_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same sequence as slot one, for slot three.
                what = 3;

                pop.dismiss();
                pop2.dismiss();

                pop3.showAtLocation(view, Gravity.BOTTOM,0,0);
            }
        });

        TextView qy = (TextView) contentView.findViewById(R.id.qiye_btn);
        qy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any what value other than 1 to 3 falls through all cases, and nothing is
                // started.
                switch(what){
                    case 1:
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        startActivityForResult(intent,PHOTO_PICKED_WITH_ONE);


                        pop.dismiss();
                        break;
                    case 2:
                        Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
                        intent2.setType("image/*");
                        startActivityForResult(intent2,PHOTO_PICKED_WITH_TWO);


                        pop2.dismiss();
                        break;
                    case 3:
                        Intent intent3 = new Intent(Intent.ACTION_GET_CONTENT);
                        intent3.setType("image/*");
                        startActivityForResult(intent3,PHOTO_PICKED_WITH_THREE);


                        pop3.dismiss();
                        break;
                }
            }
        });


        // Camera option: starts a capture tagged with the slot's RESULT code and closes that
        // slot's popup.
        TextView gr = (TextView) contentView.findViewById(R.id.geren_btn);
        gr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (what){
                    case 1:
                        // No output Uri is supplied, so the camera app returns only a small bitmap
                        // in the "data" extra, which onActivityResult reads.
                        Intent intentOne = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intentOne, RESULT_ONE);

                        pop.dismiss();
                        break;
                    case 2:
                        Intent intentTwo = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intentTwo, RESULT_TWO);

                        pop2.dismiss();
                        break;
                    case 3:
                        Intent intentThree = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intentThree, RESULT_THREE);

                        pop3.dismiss();
                        break;
                }
            }
        });

        // Goes back to the previous step by starting PersonalTwoActivity with staffNo, then
        // finishes this one; this is the same sequence as onBackPressed.
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                Intent it = new Intent(PersonalThreeActivity.this,PersonalTwoActivity.class);
                bundle.putString("staffNo",staffNo);
                it.putExtra("bundle",bundle);
                startActivity(it);
                finish();
            }
        });

        // Submits the form; the request itself is built and validated in next.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                next();
            }
        });

        // Each upload button sends only its own slot's file.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadFile();
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadFileTwo();
            }
        });

        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadFileThree();

            }
        });
    }

    //下一步
    public void next(){
        // The service, version and a fresh reqNo go into param before validation. name and
        // certificateNumber are added only once each is non-blank, and the request is posted only
        // when both are. For example, a name of "  " trims to empty, so a dialog appears and
        // nothing is sent.
        String name = name_ed.getText().toString();
        String certificateNumber = certificateNumber_ed.getText().toString();

        param.put("service", "portal_registerThree");
        param.put("version", "3.0.0-PRD");
        param.put("reqNo",ReqNoUtil.getReqNo());
        param.put("staffNo",staffNo);
        if(name ==null || "".equals(name.trim())){
            showDialog("提示","姓名不能为空");
        }else{
            param.put("name",name);
            if(certificateNumber ==null || "".equals(certificateNumber.trim())){
                showDialog("提示","身份证号不能为空");
            }else{
                param.put("certificateNumber",certificateNumber);
                // The request carries everything currently in param, including any image names
                // stored by earlier successful uploads. A slot that has never uploaded
                // successfully contributes no key.
                GalvedorHttpUtils.post(this,param,new TextHttpResponseMaskHandler(this,true) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        Log.e("login error","个人交易商注册第三步失败");
                        showDialog("提示","个人交易商注册第三步失败");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        Log.d("uuueue",responseString);
                        // A result of "success" moves on to PersonalFourActivity with staffNo and
                        // closes this screen; otherwise the server message is shown only when it
                        // is non-null.
                        ResultDTO result = JSON.parseObject(responseString,ResultDTO.class);
                        if("success".equals(result.getResult())){
                            Bundle bundle = new Bundle();
                            Intent it = new Intent(PersonalThreeActivity.this,PersonalFourActivity.class);
                            bundle.putString("staffNo",staffNo);
                            it.putExtra("bundle",bundle);
                            startActivity(it);
                            finish();
                        }else if (result.getMessage() != null){
                            showDialog("提示：",result.getMessage().toString());
                        }
                    }
                });
            }
        }

    }

    //处理选图和拍照的返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on requestCode: three independent gallery checks, then a chain for the three
        // camera codes. resultCode is not consulted; each branch relies on data being non-null.
        super.onActivityResult(requestCode, resultCode, data);

        //从相册获取图片
        if(requestCode==PHOTO_PICKED_WITH_ONE) {
            if(data!=null){
                ContentResolver resolver=getContentResolver();
                // The Uri returned by the picker is the source for both the full bitmap and the
                // media-store query below.
                Uri originalUri =data.getData();
                Log.d("oooo++",""+originalUri);
                FileOutputStream fout = null;
                try {
                    // Decodes the full-size image from the Uri; a failure to read it lands in the
                    // IOException handlers, leaving the button and preview unchanged.
                    Bitmap photo = MediaStore.Images.Media.getBitmap(resolver, originalUri);

                    String[] proj = {MediaStore.Images.Media.DATA};

                    Cursor cursor =managedQuery(originalUri, proj, null, null, null);
                    int column_index =cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                    cursor.moveToFirst();
                    String path=cursor.getString(column_index);
                    // Gallery picks for slot one always overwrite pick_one.jpg in the app's
                    // private files directory, so only the latest pick is kept.
                    fileNameOne = new File(getFilesDir(), "pick_one.jpg").getPath();
                    fout = new FileOutputStream(fileNameOne);
                    // Re-encodes at JPEG quality 100. The preview is then decoded from the written
                    // file through revitionImageSize rather than from the full bitmap, which keeps
                    // the displayed image at most about 500 pixels per side.
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                    img_one.setImageBitmap(revitionImageSize(fileNameOne));
                    // Enabled only after the file is written, so uploadFile always has a path to
                    // send; the label resets from any earlier "上传成功" or "重新上传".
                    btn1.setEnabled(true);
                    btn1.setText("上传");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }finally{
                    // flush and close are guarded separately, so a failing flush still lets close
                    // run.
                    if (fout != null) {
                        try {
                            fout.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            fout.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }


        // Same steps as the slot-one gallery branch, writing pick_two.jpg and enabling btn2.
        if(requestCode==PHOTO_PICKED_WITH_TWO) {
            if(data!=null){
                ContentResolver resolver=getContentResolver();
                Uri originalUri =data.getData();
                Log.d("oooo++",""+originalUri);
                FileOutputStream fout = null;

                try {
                    Bitmap photo = MediaStore.Images.Media.getBitmap(resolver, originalUri);

                    String[] proj = {MediaStore.Images.Media.DATA};

                    Cursor cursor =managedQuery(originalUri, proj, null, null, null);
                    int column_index =cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                    cursor.moveToFirst();
                    String path=cursor.getString(column_index);
                    fileNameTwo = new File(getFilesDir(), "pick_two.jpg").getPath();
                    fout = new FileOutputStream(fileNameTwo);
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                    img_two.setImageBitmap(revitionImageSize(fileNameTwo));
                    btn2.setEnabled(true);
                    btn2.setText("上传");
                } catch (IOException e) {
                    e.printStackTrace();
                }finally{
                    if (fout != null) {
                        try {
                            fout.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            fout.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }


        // Same steps as the slot-one gallery branch, writing pick_three.jpg and enabling btn3.
        if(requestCode==PHOTO_PICKED_WITH_THREE) {
            if(data!=null){
                ContentResolver resolver=getContentResolver();
                Uri originalUri =data.getData();
                Log.d("oooo++",""+originalUri);
                FileOutputStream fout = null;

                try {
                    // 获得图片
                    Bitmap photo = MediaStore.Images.Media.getBitmap(resolver, originalUri);

                    String[] proj = {MediaStore.Images.Media.DATA};

                    Cursor cursor =managedQuery(originalUri, proj, null, null, null);
                    int column_index =cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                    cursor.moveToFirst();
                    String path=cursor.getString(column_index);
                    fileNameThree = new File(getFilesDir(), "pick_three.jpg").getPath();
                    fout = new FileOutputStream(fileNameThree);
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                    img_three.setImageBitmap(revitionImageSize(fileNameThree));

                    btn3.setEnabled(true);
                    btn3.setText("上传");
                } catch (IOException e) {
                    e.printStackTrace();
                }finally{
                    if (fout != null) {
                        try {
                            fout.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            fout.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

        }



        //拍照获取图片
        if (requestCode == RESULT_ONE) {
            // Each camera branch first requires external storage to be mounted and returns early
            // otherwise, even though the image is written under getFilesDir.
            String sdStatus = Environment.getExternalStorageState();
            if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                Log.i("TestFile", "SD card is not avaiable/writeable right now.");
                return;
            }
            if (data != null) {
                DateFormat f = new DateFormat();
                // Builds the file name from the current time in the pattern yyyyMMdd_hhmmss, where
                // hh is the 12-hour hour. Two captures within the same second, or twelve hours
                // apart at the same clock time, get the same name. The name is also shown in a
                // toast.
                String name = f.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                Toast.makeText(this,name,Toast.LENGTH_LONG).show();

                Bundle bundle = data.getExtras();
                // Without an output Uri, the "data" extra holds only the camera's reduced-size
                // bitmap, so that is what gets saved.
                Bitmap bitmap = (Bitmap) bundle.get("data");// 获取相机返回的数据，并转换为Bitmap图片格式
                // This external DCIM path is only logged; the image itself goes under the private
                // files directory below.
                String pa = this.getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath();
                Log.d("jjj+",pa);
                FileOutputStream b = null;
                // Camera images go into a myImage subfolder under timestamped names, so unlike
                // gallery picks, earlier captures remain on disk.
                File file = new File(getFilesDir(), "myImage");
                file.mkdirs();// 创建文件夹
                fileNameOne = new File(file, name).getPath();

                try {
                    b = new FileOutputStream(fileNameOne);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件
                    img_one.setImageBitmap(revitionImageSize(fileNameOne));
                    btn1.setEnabled(true);
                    btn1.setText("上传");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Here flush and close share one try, so if flush throws, close is skipped.
                    if (b != null) {
                        try {
                            b.flush();
                            b.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        } else if (requestCode == RESULT_TWO) {
            // Same steps as the slot-one camera branch, storing the path in fileNameTwo and
            // enabling btn2.
            String sdStatus = Environment.getExternalStorageState();
            if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                Log.i("TestFile", "SD card is not avaiable/writeable right now.");
                return;
            }

            if (data != null) {

                DateFormat f = new DateFormat();
                String name = f.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                Toast.makeText(this,name,Toast.LENGTH_LONG).show();

                Bundle bundle = data.getExtras();
                Bitmap bitmap = (Bitmap) bundle.get("data");// 获取相机返回的数据，并转换为Bitmap图片格式
                FileOutputStream b = null;
                File file = new File(getFilesDir(), "myImage");
                file.mkdirs();// 创建文件夹
                fileNameTwo = new File(file, name).getPath();

                try {
                    b = new FileOutputStream(fileNameTwo);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件
                    img_two.setImageBitmap(revitionImageSize(fileNameTwo));

                    btn2.setEnabled(true);
                    btn2.setText("上传");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (b != null) {
                        try {
                            b.flush();
                            b.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }else if (requestCode == RESULT_THREE) {
            // Same steps as the slot-one camera branch, storing the path in fileNameThree and
            // enabling btn3.
            String sdStatus = Environment.getExternalStorageState();
            if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                Log.i("TestFile", "SD card is not avaiable/writeable right now.");
                return;
            }

            if (data != null) {

                DateFormat f = new DateFormat();
                String name = f.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                Toast.makeText(this,name,Toast.LENGTH_LONG).show();

                Bundle bundle = data.getExtras();
                Bitmap bitmap = (Bitmap) bundle.get("data");// 获取相机返回的数据，并转换为Bitmap图片格式
                FileOutputStream b = null;
                File file = new File(getFilesDir(), "myImage");
                file.mkdirs();// 创建文件夹
                fileNameThree = new File(file, name).getPath();

                try {
                    b = new FileOutputStream(fileNameThree);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件
                    img_three.setImageBitmap(revitionImageSize(fileNameThree));

                    btn3.setEnabled(true);
                    btn3.setText("上传");


                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (b != null) {
                        try {
                            b.flush();
                            b.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

    }

    /**
     * Decodes the image at path in two passes. The first pass sets inJustDecodeBounds, so only
     * outWidth and outHeight are read. The loop then finds the smallest i for which both
     * dimensions shifted right by i are at most 500. The second pass decodes with inSampleSize
     * 2^i.
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        File pathfile = new File(path);
        if (!pathfile.exists()){
            pathfile.mkdirs();
            pathfile.createNewFile();
        }
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(pathfile));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int i = 0;
        Bitmap bitmap = null;
        // 按2的幂缩小，直到宽高都不超过500
        while (true) {
            // Worked example for 1200x900: i=0 gives 1200, i=1 gives 600, and i=2 gives 300 and
            // 225, both within 500, so the loop stops with inSampleSize 4 and a roughly 300x225
            // bitmap.
            if ((options.outWidth >> i <= 500)
                    && (options.outHeight >> i <= 500)) {
                in = new BufferedInputStream(new FileInputStream(new File(path)));
                // Math.pow yields a double, which is cast back to the integer power of two that
                // inSampleSize expects.
                options.inSampleSize = (int) Math.pow(2.0D, i);
                // Switches the options back to a real decode; the stream is reopened because the
                // bounds pass closed the first one.
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(in, null, options);
                in.close();
                break;
            }
            i += 1;
        }
        return bitmap;

    }

    //图片上传
    public void uploadFile(){
        // Disabled while the request runs, to prevent repeated submissions; the failure callback
        // or a newly picked image enables it again.
        btn1.setEnabled(false);
        AsyncHttpClient httpClient = GalvedorHttpUtils.getAsyncHttpClient(this);
        Map<String,String> pa = new HashMap<>();
        pa.put("version", "3.0.0-PRD");
        pa.put("reqNo",ReqNoUtil.getReqNo());
        pa.put("service","register_upload");
        // Only version, reqNo and service go through signRequestParameters; the file is added
        // afterwards to the RequestParams it returns.
        RequestParams p = EncryptParamUtil.signRequestParameters(pa,this);

        try {
            // RequestParams.put with a File throws FileNotFoundException when the file does not
            // exist; that case ends in the catch below, which shows a dialog instead of posting.
            p.put("file", new File(fileNameOne));
            // Posts to the gateway URL; TextHttpResponseHandler delivers its callbacks on the
            // thread that created it, here the UI thread, so they can update the button directly.
            httpClient.post(SysConstant.CODE_KFT_GATEWAY_URL, p,new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        btn1.setText("重新上传");
                        btn1.setEnabled(true);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Log.d("oooo++",responseString);
                    // Expects a JSON object with a "flag" and, depending on it, a "names" list or
                    // a "msg" text; both are read with toString, so an absent key is not
                    // tolerated.
                    Map<String,Object> result= JSON.parseObject(responseString,HashMap.class);


                    // When flag is "true", the first returned name is stored as cardPositivePath
                    // for the next register call. The button keeps its disabled state and shows
                    // the success label.
                    if(result.get("flag").toString().equals("true")){
                        btn1.setText("上传成功");
                       List<String> list = (List<String>) result.get("names");
                        Log.d("nnn+++",list.get(0));
                        param.put("cardPositivePath",list.get(0));
                    }else if(result.get("flag").toString().equals("false")){
                        showDialog("提示",result.get("msg").toString());
                    }
                }
            });

        }catch (FileNotFoundException e){
            e.printStackTrace();
            showDialog("提示","上传文件不存在");
        }
    }

    //图片上传
    public void uploadFileTwo(){
        // Same flow as uploadFile for slot two; on success the first returned name becomes
        // cardBackPath.
        btn2.setEnabled(false);
        AsyncHttpClient httpClient = GalvedorHttpUtils.getAsyncHttpClient(this);
        Map<String,String> pa = new HashMap<>();
        pa.put("version", "3.0.0-PRD");
        pa.put("reqNo",ReqNoUtil.getReqNo());
        pa.put("service","register_upload");
        RequestParams p = EncryptParamUtil.signRequestParameters(pa,this);

        try {
            p.put("file", new File(fileNameTwo));
            httpClient.post(SysConstant.CODE_KFT_GATEWAY_URL, p,new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    btn2.setText("重新上传");
                    btn2.setEnabled(true);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Log.d("tttt++",responseString);
                    Map<String,Object> result= JSON.parseObject(responseString,HashMap.class);

                     if(result.get("flag").toString().equals("true")){
                         btn2.setText("上传成功");
                        List<String> list = (List<String>) result.get("names");
                         param.put("cardBackPath",list.get(0));
                    }else if(result.get("flag").toString().equals("false")){
                        showDialog("提示",result.get("msg").toString());
                    }
                }
            });

        }catch (FileNotFoundException e){
            e.printStackTrace();
            showDialog("提示","上传文件不存在");
        }
    }

    //图片上传
    public void uploadFileThree(){
        // Same flow as uploadFile for slot three; on success the first returned name becomes
        // cardHoldPath.
        btn3.setEnabled(false);
        AsyncHttpClient httpClient = GalvedorHttpUtils.getAsyncHttpClient(this);

        Map<String,String> pa = new HashMap<>();
        pa.put("version", "3.0.0-PRD");
        pa.put("reqNo",ReqNoUtil.getReqNo());
        pa.put("service","register_upload");

        RequestParams p = EncryptParamUtil.signRequestParameters(pa,this);

        try {
            p.put("file", new File(fileNameThree));
            httpClient.post(SysConstant.CODE_KFT_GATEWAY_URL, p,new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                   btn3.setText("重新上传");
                    btn3.setEnabled(true);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Log.d("hhhh++++",responseString);
                    Map<String,Object> result= JSON.parseObject(responseString,HashMap.class);

                     if(result.get("flag").toString().equals("true")){
                        btn3.setText("上传成功");
                        List<String> list = (List<String>) result.get("names");
                         param.put("cardHoldPath",list.get(0));
                    }else if(result.get("flag").toString().equals("false")){
                        showDialog("提示",result.get("msg").toString());
                    }
                }
            });

        }catch (FileNotFoundException e){
            e.printStackTrace();
            showDialog("提示","上传文件不存在");
        }
    }

    /**
     * Back navigation reopens the previous step with staffNo instead of only finishing this
     * activity, matching the goBack button.
     */
    @Override
    public void onBackPressed(){
        Bundle bundle = new Bundle();
        Intent it = new Intent(PersonalThreeActivity.this,PersonalTwoActivity.class);
        bundle.putString("staffNo",staffNo);
        it.putExtra("bundle",bundle);
        startActivity(it);
        finish();
    }

    /**
     * Single-button alert used both for local validation messages and for messages returned by the
     * server.
     */
    public void showDialog(String title,String msg){
        new AlertView(title, msg, null, new String[]{"确定"}, null, this, AlertView.Style.Alert, null).show();
    }
}
