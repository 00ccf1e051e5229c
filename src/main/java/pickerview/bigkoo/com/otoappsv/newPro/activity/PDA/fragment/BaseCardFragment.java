package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.fragment;

import android.os.Handler;
import android.os.Looper;

import com.landicorp.android.eptapi.DeviceService;
import com.landicorp.android.eptapi.device.Beeper;

import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.device.card.MifareOneCardReader;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 * Base of the member-card fragments: the card reader as BaseActivity wires it (device bound while shown, failed
 * reads search again, old and new format in turn; each read is handed to SearchCardSuccess on the UI thread and the
 * old-format search starts again 2 s later until MyStopSearchCard), and onVisible / onHidden on resume / pause, since
 * these fragments are declared in their hosts' layouts.
 */
public abstract class BaseCardFragment extends BaseFragment {
    /** Block 0 of the last old card a subclass took; subclasses keep it, this class never writes it. */
    public String tempIcno2 = "";
    private String tempIcno = "";
    private boolean isStopSearchCard;
    private final Handler cardHandler = new Handler(Looper.getMainLooper());
    private final Runnable searchAgain = new Runnable() {
        @Override
        public void run() {
            if (!isStopSearchCard) {
                MySearchOldCard();
            }
        }
    };

    private final MifareOneCardReader mfReader = new MifareOneCardReader() {
        int tryAgainCount = 0;

        @Override
        protected void onDeviceServiceException() {
            SToast("设备异常！");
        }

        @Override
        protected void onReadCardFaild(int errorCode, String errMsg) {
            if (tryAgainCount % 2 == 0) {
                MySearchOldCard();
            } else {
                MySearchNewCard();
            }
            tryAgainCount++;
            if (errorCode == 1 && errMsg.equals("Data frame error") && !isLongFastClick()) {
                SToast("没有安全设置！");
            }
        }

        @Override
        protected void onDeviceServiceCrash() {
        }

        @Override
        protected void onWrongCardType() {
            MySearchOldCard();
            SToast("卡类型不正确！");
        }

        @Override
        protected void onWriteCardSuccess() {
        }

        @Override
        public void onDataRead(final int block, final String hexString, final int cardType) {
            cardHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (block == 0 && !tempIcno.equals(hexString)) {
                        tempIcno = hexString;
                        Beeper.startBeep(300);
                    }
                    SearchCardSuccess(block, hexString, cardType);
                }
            });
            cardHandler.removeCallbacks(searchAgain);
            cardHandler.postDelayed(searchAgain, 2000);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        isStopSearchCard = false;
        if (isCardDevice()) {
            try {
                DeviceService.login(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        onVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        onHidden();
        if (isCardDevice()) {
            DeviceService.logout();
        }
    }

    /** The card hardware is bound as BaseActivity binds it: in the POS build, with card management on. */
    private boolean isCardDevice() {
        return mContext.getPackageName().equals("pickerview.bigkoo.com.pos")
                && SharedPreferencesUtil.getBoolean(mContext, "IsCardManage", false);
    }

    protected void onHidden() {
    }

    /** Called on the UI thread for every block read. */
    public void SearchCardSuccess(int block, String hexString, int cardType) {
    }

    public void MySearchOldCard() {
        mfReader.searchOldCard();
    }

    public void MySearchNewCard() {
        mfReader.searchNewCard();
    }

    public void MyStopSearchCard() {
        isStopSearchCard = true;
        cardHandler.removeCallbacks(searchAgain);
        mfReader.stopSearch();
    }

    public String hexStr2Str(String hex) {
        return Util.hexStr2Str(hex);
    }

    public String toStringHex(String hex) {
        return BaseActivity.toStringHex(hex);
    }

    /** True when the card's text did not decode to readable characters; the NULs of an empty card do not count. */
    public boolean isMessyCode(String text) {
        for (char c : text.toCharArray()) {
            if (c == '\uFFFD' || (c != 0 && Character.isISOControl(c))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isFastClick() {
        return BaseActivity.isFastClick();
    }

    public static boolean isLongFastClick() {
        return BaseActivity.isLongFastClick();
    }
}
