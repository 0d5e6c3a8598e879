/*
 * Collects and submits a certification application made of a head image, one or more photos, a
 * voice recording and voice and video call prices, and reports progress to a CertView. The head
 * image is uploaded by itself through saveCertImage as soon as it is chosen, and its returned id
 * is kept. commitData checks every input, then uploads the photos one at a time in list order,
 * then the voice file, and finally posts all returned ids and prices in a single audit request.
 * These steps share presenter fields: the photo counters, the list of returned photo ids and the
 * voice id.
 */
package com.melrivel.sleep.module.person.Presenter;

import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.android.baselibrary.base.BaseView;
import com.garsatix.manager.net.upload.UploadImageListener;
import com.android.baselibrary.sign.OpensnsException;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.orhanobut.logger.Logger;
import com.melrivel.sleep.module.person.view.CertView;
import com.melrivel.sleep.service.NetService;

import java.io.File;
import java.util.ArrayList;

public class CertPresenter extends BasePresenter {
    /**
     * Ids returned by the photo uploads, in the same order as mSelectPath; each commit clears it
     * first.
     */
    private ArrayList<String> moreImageList = new ArrayList<>();
    /**
     * Audit state sent with the final request, taken from commitData's state argument.
     */
    private int auditState = 0;


    public String getVideoPrice() {
        return videoPrice;
    }

    public void setVideoPrice(String videoPrice) {
        this.videoPrice = videoPrice;
    }

    /**
     * Video call price as text; commitData overwrites it before checking.
     */
    private String videoPrice;

    private CertView certView;
    /**
     * Local paths of the chosen photos, uploaded in this order. The setter replaces the list
     * reference, so the caller's list is the one read during the upload.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    private Boolean isSingle = false;

    public CertPresenter(CertView view) {
        super();
        this.certView = view;
    }

    public void setVoiceFilePath(String voiceFilePath) {
        this.voiceFilePath = voiceFilePath;
    }


    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Voice call price as text; the starting value "0" would fail commitData's check that the
     * price is above zero.
     */
    private String price = "0";

    /**
     * Path of the recorded voice file; commitData stops while it is null or empty.
     */
    private String voiceFilePath = "";


    public void setmSelectPath(ArrayList<String> mSelectPath) {
        this.mSelectPath = mSelectPath;
    }

    public ArrayList<String> getmSelectPath() {
        return mSelectPath;
    }

    public void setIsSingle(Boolean isSingle) {
        this.isSingle = isSingle;
    }

    public Boolean getIsSingle() {
        return isSingle;
    }

    public String getVoiceFilePath() {
        return voiceFilePath;
    }

    @Override
    protected BaseView getView() {
        return certView;
    }

    /**
     * Uses the same temporary camera file scheme as the login flow: a millisecond-based name
     * inside sleepApp/image, with the directory created if it is missing.
     */
    public File createCameraTempFile() {
        return new File(checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/sleepApp/image/"), System.currentTimeMillis() + ".jpg");
    }

    private static String checkDirPath(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return "";
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath;
    }


    /**
     * Id of the uploaded head image; it stays empty until saveCertImage succeeds, and commitData
     * refuses to go on while it is empty.
     */
    private String headimgUrl = "";

    /**
     * Uploads the head image right away and keeps its returned id for the later audit request; the
     * photo and voice uploads use uploadSingleImageNoLoding instead.
     */
    public void saveCertImage(final String imageString) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    uploadSingleImage(NetService.getInstance().postUserCertImage(imageString), new UploadImageListener() {
                        @Override
                        public void uploadImageSuccess(String imageId) {
                            Logger.e("*******upload image ID=" + imageId);
                            headimgUrl = imageId;
                            certView.refreshSingleImage(imageId);
                        }

                        @Override
                        public void uploadImageFailed() {
                            certView.showToast("头像上传失败");
                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        }, 0);
    }

    /**
     * allUploadCount is the number of photos to send and uploadCount is the index of the next one;
     * each commit resets both.
     */
    private int allUploadCount;
    private int uploadCount;
    private String voiceUrl;


    /**
     * Checks the inputs in a fixed order and shows the first problem as a toast. Each price must
     * be present, non-empty and parse to a value above zero: "0" fails the voice price check,
     * while "1.5" parses to 1.5 and passes.
     */
    public void commitData(String videoPrice, String price, int state) {
        // The arguments are stored before the checks, so they replace earlier values even when a
        // check fails.
        this.auditState = state;
        this.price = price;
        this.videoPrice = videoPrice;
        if (headimgUrl.length() == 0) {
            certView.showToast("请上传头像");
        } else if (mSelectPath.size() == 0) {
            certView.showToast("请上传至少一张照片");
        } else if (voiceFilePath == null) {
            certView.showToast("请上传语音签名");
        } else if (voiceFilePath.length() == 0) {
            certView.showToast("请上传语音签名");
        } else if (this.price == null) {
            certView.showToast("请输入语音通话价格");
        } else if (this.videoPrice == null) {
            certView.showToast("请输入视频通话价格");
        } else if (this.price.length() <= 0) {
            certView.showToast("请输入语音通话价格");
        } else if (Float.parseFloat(this.price) <= 0) {
            certView.showToast("请输入语音通话价格");
        } else if (this.videoPrice.length() <= 0) {
            certView.showToast("请输入视频通话价格");
        } else if (Float.parseFloat(this.videoPrice) <= 0) {
            certView.showToast("请输入视频通话价格");
        } else {
            // The loading dialog stays up across all photo uploads and the voice upload until the
            // audit request ends or a step fails.
            certView.showDialogLoading();
            allUploadCount = mSelectPath.size();
            uploadCount = 0;
            moreImageList.clear();
            // Index 0 exists because the size check above rejected an empty list.
            uploadMoreImage(mSelectPath.get(uploadCount));
        }
    }

    /**
     * Uploads one photo and, from its success callback, either uploads the next path or moves on
     * to the voice file; with three photos the indexes run 0, 1 and 2, and uploadVoice starts
     * after the third success. A failure ends the chain and hides the dialog, and the ids
     * collected so far stay in moreImageList until the next commit clears them.
     */
    private void uploadMoreImage(final String imageString) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    uploadSingleImageNoLoding(NetService.getInstance().postUserCertImage(imageString), new UploadImageListener() {
                        @Override
                        public void uploadImageSuccess(String imageId) {
                            Logger.e("*******upload image ID=" + imageId);
                            moreImageList.add(imageId);
                            uploadCount = uploadCount + 1;
                            if (uploadCount < allUploadCount) {
                                uploadMoreImage(mSelectPath.get(uploadCount));
                            } else {
                                uploadVoice();
                            }
                        }

                        @Override
                        public void uploadImageFailed() {
                            certView.showToast("上传失败");
                            certView.hideDialogLoading();
                        }
                    });
                } catch (OpensnsException e) {
                    certView.showToast("上传失败");
                    certView.hideDialogLoading();
                    e.printStackTrace();
                }
            }
        }, 0);
    }

    /**
     * Sends the voice file through the same upload helper as the photos; on success it keeps the
     * returned id and sends the audit request.
     */
    private void uploadVoice() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    uploadSingleImageNoLoding(NetService.getInstance().postUserCertVoice(voiceFilePath), new UploadImageListener() {
                        @Override
                        public void uploadImageSuccess(String imageId) {
                            Logger.e("*******upload image ID=" + imageId);
                            voiceUrl = imageId;
                            uploadAllData();
                        }

                        @Override
                        public void uploadImageFailed() {
                            certView.showToast("上传失败");
                            certView.hideDialogLoading();

                        }
                    });
                } catch (OpensnsException e) {
                    certView.showToast("上传失败");
                    certView.hideDialogLoading();
                    e.printStackTrace();
                }
            }
        }, 0);
    }

    /**
     * Sends the audit with both prices, the head image id, the voice id, the joined photo ids and
     * the audit state; each outcome, including a signing exception, hides the dialog.
     */
    private void uploadAllData() {
        // "[a, b, c]" -> "a,b,c"
        String imageList = moreImageList.toString();
        // The list holds at least one id here, because each commit uploads at least one photo
        // before reaching this step.
        String imgs = imageList.substring(1, (imageList.length() - 1)).replace(" ", "");
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    requestDateNew(NetService.getInstance().postUserAudit(videoPrice, headimgUrl, voiceUrl, price, imgs, auditState), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            certView.hideDialogLoading();
                            certView.audioSuccess();
                        }

                        @Override
                        public void onFaild(Object object) {
                            certView.hideDialogLoading();
                            BaseBean baseBean = (BaseBean) object;
                            ToastUtil.showToast(StringUtils.isNotEmpty(baseBean.getMsg()) ? baseBean.getMsg() : "对不起出错了");
                        }

                        @Override
                        public void onNetWorkError(String msg) {
                            certView.hideDialogLoading();
                        }
                    });
                } catch (OpensnsException e) {
                    certView.hideDialogLoading();
                    e.printStackTrace();
                }
            }
        }, 0);
    }
}
