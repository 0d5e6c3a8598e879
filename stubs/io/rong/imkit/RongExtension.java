// Stand-in for the IM UI kit's input bar (io.rong.imkit.RongExtension): a text field with a
// voice/text switch, a send button and a plugin button that opens a board of the registered
// extension modules' plugins. Its children come from the conversation layout (rc_fr_conversation);
// what happens in it is told to the conversation screen (IExtensionClickListener).
// Written from the callers.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.LinkedHashMap;

public class RongExtension extends LinearLayout {
    /** The request code of a plugin's activity, answered through onActivityPluginResult. */
    public static final int PLUGIN_REQUEST_CODE = 0x5200;

    private Fragment fragment;
    private IExtensionClickListener listener;
    private Conversation.ConversationType conversationType;
    private ViewGroup board;
    private EditText editText;
    private View voiceInput;
    private IPluginModule waitingPlugin;

    public RongExtension(Context context) {
        super(context);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        board = (ViewGroup) findViewById(R.id.rc_ext_board);
        editText = (EditText) findViewById(R.id.rc_edit_text);
        voiceInput = findViewById(R.id.rc_voice_input);
        findViewById(R.id.rc_send_toggle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                editText.setText("");
                if (listener != null) {
                    listener.onSendToggleClick(v, text);
                }
            }
        });
        findViewById(R.id.rc_voice_toggle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean toVoice = editText.getVisibility() == VISIBLE;
                editText.setVisibility(toVoice ? GONE : VISIBLE);
                voiceInput.setVisibility(toVoice ? VISIBLE : GONE);
                ((TextView) v).setText(toVoice ? R.string.rc_ext_keyboard : R.string.rc_ext_voice);
                collapseExtension();
                if (listener != null) {
                    listener.onSwitchToggleClick(v, RongExtension.this);
                }
            }
        });
        voiceInput.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (listener != null) {
                    listener.onVoiceInputToggleTouch(v, event);
                }
                return true;
            }
        });
        findViewById(R.id.rc_plugin_toggle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExtensionExpanded()) {
                    collapseExtension();
                } else {
                    showPlugins();
                }
                if (listener != null) {
                    listener.onPluginToggleClick(v, board);
                }
            }
        });
    }

    /** Ties the bar to its conversation screen. */
    public void setFragment(Fragment fragment, Conversation.ConversationType conversationType) {
        this.fragment = fragment;
        this.conversationType = conversationType;
    }

    public void setExtensionClickListener(IExtensionClickListener listener) {
        this.listener = listener;
    }

    private void showPlugins() {
        board.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            for (final IPluginModule plugin : module.getPluginModules(conversationType)) {
                View item = inflater.inflate(R.layout.rc_ext_plugin_item, board, false);
                ((ImageView) item.findViewById(R.id.rc_ext_plugin_icon)).setImageDrawable(plugin.obtainDrawable(getContext()));
                ((TextView) item.findViewById(R.id.rc_ext_plugin_title)).setText(plugin.obtainTitle(getContext()));
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        plugin.onClick(fragment, RongExtension.this);
                    }
                });
                board.addView(item);
            }
        }
        board.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onExtensionExpanded(board.getHeight());
        }
    }

    public boolean isExtensionExpanded() {
        return board != null && board.getVisibility() == VISIBLE;
    }

    public void collapseExtension() {
        if (isExtensionExpanded()) {
            board.setVisibility(GONE);
            if (listener != null) {
                listener.onExtensionCollapsed();
            }
        }
    }

    /** Starts a plugin's activity from the conversation screen; its result goes back to the plugin. */
    public void startActivityForPluginResult(Intent intent, IPluginModule plugin) {
        waitingPlugin = plugin;
        fragment.startActivityForResult(intent, PLUGIN_REQUEST_CODE);
    }

    /** The conversation screen hands its activity results here. */
    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PLUGIN_REQUEST_CODE && waitingPlugin != null) {
            IPluginModule plugin = waitingPlugin;
            waitingPlugin = null;
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Pictures a plugin picked, to be sent. */
    public void onImageResult(LinkedHashMap<String, Integer> selectedMedias, boolean origin) {
        collapseExtension();
        if (listener != null) {
            listener.onImageResult(selectedMedias, origin);
        }
    }
}
