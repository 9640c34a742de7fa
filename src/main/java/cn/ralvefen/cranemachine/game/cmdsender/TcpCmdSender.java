/*
 * Sends game commands to a fixed TCP host and port. connect and startGame each tear down the
 * previous connection and start a new thread. The start thread connects, writes a STARTGAME
 * payload and reads a newline-terminated JSON reply, then reports success or a translated error on
 * the UI handler. Connection state lives in the current task's atomic flags, while the socket,
 * reader and writer are sender fields set under the sender's monitor once a connection succeeds.
 * sendCmd queues each write on a one-thread executor and drops the command while no writer exists.
 */
package cn.ralvefen.cranemachine.game.cmdsender;

import android.os.SystemClock;
import android.support.annotation.Nullable;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.exception.ErrorTranslator;
import cn.ralvefen.commonlibrary.utils.LogPlus;
import cn.ralvefen.cranemachine.base.http.DefaultErrorTranslator;
import cn.ralvefen.cranemachine.game.bean.StartGameBean;
import cn.ralvefen.cranemachine.game.model.Cmd;
import cn.ralvefen.cranemachine.home.App;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class TcpCmdSender extends CmdSender {

    /**
     * Used to bind the start reply to StartGameBean; serializeNulls only matters when writing
     * JSON.
     */
    public static final Gson GSON = new GsonBuilder()
            .serializeNulls()
            .create();
    private final String mHost = "tcp.clawgame.example";
    private final int mPort = 5188;

    private final ExecutorService mWriteExecutor;
    private final ErrorTranslator mErrorTranslator;

    /**
     * Starts as the Unix second at construction and is reset by StartPlayTask just before the
     * start command. Every later sendCmd payload therefore carries that start second as sysnum,
     * not the time of its own send.
     */
    private long mCurrentSecond = System.currentTimeMillis() / 1000;

    /**
     * disconnect sets this to null, so isConnected and isConnecting report false until a new task
     * is created.
     */
    private ConnectTask mConnectTask;
    private StartPlayTask mStartPlayTask;

    /**
     * These three fields are set only by a successful tryConnect and cleared only by disconnect,
     * both under the sender's monitor.
     */
    private Socket mSocket;
    private BufferedReader mBufferedReader;
    private BufferedWriter mBufferedWriter;

    public TcpCmdSender(String macno, String roomId) {
        super(macno, roomId);
        // One writer keeps the commands in order. Its thread ends when idle, so a sender that is
        // left behind holds none.
        ThreadPoolExecutor writeExecutor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        writeExecutor.allowCoreThreadTimeOut(true);
        mWriteExecutor = writeExecutor;
        // StartPlayTask attaches this translator to every failure it reports.
        mErrorTranslator = new DefaultErrorTranslator(App.getInstance());
    }

    @Override
    protected long getCurrentSecond() {
        return mCurrentSecond;
    }

    @Override
    protected void setCurrentSceond(long time) {
        mCurrentSecond = time;
    }

    @Override
    public void startGame(CmdSender.StartGameListener listener) {
        // The earlier task and socket are cleared first, so the new thread starts from empty
        // fields.
        disconnect();
        // Storing the start task as the connect task lets isConnected, isConnecting and disconnect
        // track it the same way as a plain connect.
        mConnectTask = mStartPlayTask = new StartPlayTask(listener);
        mConnectTask.start();
    }

    @Override
    public void connect() {
        disconnect();
        mConnectTask = new ConnectTask();
        mConnectTask.start();
    }

    @Override
    public void checkConnect() {
        // A task counts as connecting from construction until tryConnect succeeds or disconnect
        // runs. If all attempts fail, connecting stays true, and this call then starts no new
        // connection. When no task exists, it always connects.
        if (!isConnecting()) {
            connect();
        }
    }

    @Override
    public boolean isConnected() {
        return mConnectTask != null && mConnectTask.connected.get();
    }

    @Override
    public boolean isConnecting() {
        return mConnectTask != null && mConnectTask.connecting.get();
    }

    @Override
    public void disconnect() {
        // Clearing the task's connecting flag under this lock means a connect thread that finishes
        // later closes its own socket instead of installing it.
        synchronized (this) {
            if (mConnectTask != null) {
                mConnectTask.disconnect();
                mConnectTask = null;
            }
            // Closing the socket also makes a read that is blocked in StartPlayTask throw, and
            // that is reported as a -237 failure.
            if (mSocket != null) {
                try {
                    mSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mSocket = null;

            if (mBufferedWriter != null) {
                try {
                    mBufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mBufferedWriter = null;

            if (mBufferedReader != null) {
                try {
                    mBufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mBufferedReader = null;
        }
    }

    @Override
    public void sendCmd(final Cmd cmd, @Nullable final CmdListener listener) {
        // The payload is built on the calling thread, so sysnum and the token are taken when
        // sendCmd is called, not when the write runs.
        final String cmdJson = getCmdJson(cmd);
        // With no writer, the command is dropped and the listener is never called.
        if (mBufferedWriter != null) {
            mWriteExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the writer thread, since disconnect may have cleared the
                    // field after the task was queued.
                    if (mBufferedWriter != null) {
                        try {
                            // The JSON is written with no line terminator after it.
                            mBufferedWriter.write(cmdJson);
                            mBufferedWriter.flush();
                            LogPlus.e("发送成功，json=" + cmdJson);

                            if (listener != null) {
                                // The listener runs on the UI thread, and anything it throws is
                                // only printed.
                                App.getUiHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            listener.onSendSuccess(cmd);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed write asks for a reconnect, which only happens if the
                            // current task is not still marked connecting.
                            checkConnect();
                        }
                    }
                }
            });
        }
    }

    /**
     * One connection attempt on its own thread. Its flags start as connecting and not connected.
     */
    private class ConnectTask extends Thread {

        protected final AtomicBoolean connected = new AtomicBoolean(false);
        protected final AtomicBoolean connecting = new AtomicBoolean(true);

        public void disconnect() {
            // Both flags end up false, whatever they held before.
            connecting.compareAndSet(true, false);
            connected.compareAndSet(true, false);
        }

        /**
         * Makes up to chance attempts and pauses 50 ms after each failure except the last. It
         * returns with the flags untouched when cancelled, rethrows the last attempt's exception,
         * and marks the task connected on success. With chance 3 and every attempt failing,
         * attempts 0, 1 and 2 run and the exception from attempt 2 propagates.
         */
        public void tryConnect(int chance) throws IOException {
            connecting.compareAndSet(false, true);
            LogPlus.e("连接，host=" + mHost + ",ip=" + mPort + ",connecting=" + connecting.get());
            for (int i = 0; i < chance; i++) {
                if (!connecting.get()) {
                    // cancelled by disconnect(): leave the state flags untouched
                    return;
                } else {
                    try {
                        InetAddress host = InetAddress.getByName(mHost);
                        SocketAddress socketAddress = new InetSocketAddress(host, mPort);
                        Socket socket = new Socket();
                        // Each later read waits at most 5 s, so a silent server ends the start
                        // read with a timeout instead of blocking forever.
                        socket.setSoTimeout(5_000);
                        try {
                            socket.connect(socketAddress, 3_000);
                        } catch (IOException e) {
                            // The unconnected socket is closed before the failure goes to the
                            // retry handling below.
                            socket.close();
                            throw e;
                        }
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                        // Under the sender's monitor, disconnect either runs before this check and
                        // the socket is discarded, or runs after it and closes the installed
                        // socket.
                        synchronized (TcpCmdSender.this) {
                            if (!connecting.get()) {
                                // disconnect() came while connecting: this socket is not kept
                                socket.close();
                                return;
                            }
                            mSocket = socket;
                            mBufferedReader = bufferedReader;
                            mBufferedWriter = bufferedWriter;
                        }
                        // The first success leaves the loop and goes to the flag updates.
                        break;
                    } catch (Exception e) {
                        // Attempts are counted from 0 in this log.
                        LogPlus.e("第" + i + "次连接失败", e);
                        if (i == chance - 1) {
                            throw e;
                        } else {
                            SystemClock.sleep(50);
                        }
                    }
                }
            }
            // connecting is cleared before connected is set, so another thread may briefly see
            // both as false.
            connecting.set(false);
            connected.set(true);
        }

        @Override
        public void run() {
            try {
                // A final connect failure is only printed here, and the task stays marked
                // connecting.
                tryConnect(3);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Connects like ConnectTask, then runs the start handshake on the same thread. It posts either
     * onSuccess or onFailure to a non-null listener.
     */
    private class StartPlayTask extends ConnectTask {
        private final StartGameListener mListener;

        public StartPlayTask(StartGameListener listener) {
            mListener = listener;
        }

        @Override
        public void run() {
            LogPlus.e(getCmdJson(Cmd.STARTGAME));

            try {
                tryConnect(3);

                StringBuilder stringBuilder = new StringBuilder();

                // A reply may arrive over several reads, so the chunks are gathered into
                // stringBuilder.
                char[] buff = new char[1000];
                int len;

                // Stamps sysnum with the current Unix second. This start command and every later
                // sendCmd payload carry that value.
                setCurrentSceond(System.currentTimeMillis() / 1000);
                String cmdJson = getCmdJson(Cmd.STARTGAME);
                LogPlus.e("发送开始游戏命令，" + cmdJson);
                mBufferedWriter.write(cmdJson);
                mBufferedWriter.flush();

                // read until the server terminates its reply with a newline
                while ((len = mBufferedReader.read(buff)) != -1) {
                    stringBuilder.append(buff, 0, len);
                    LogPlus.i("TCP READ=" + stringBuilder.toString());
                    // The whole text gathered so far is checked, so a newline split across reads
                    // is still found. A reply without a newline is read until the server closes
                    // the stream, which leads to parsing the partial text, or until the 5 s
                    // timeout throws.
                    if (stringBuilder.toString().endsWith("\n")) {
                        // Only the input side is shut down; the output stays open for later
                        // sendCmd writes.
                        mSocket.shutdownInput();
                        break;
                    }
                }

                // A malformed reply or a missing code or msg key throws an org.json exception
                // here, not a JsonSyntaxException, and so ends up as -237.
                JSONObject jsonObject = new JSONObject(stringBuilder.toString());
                int code = jsonObject.getInt("code");
                String msg = jsonObject.getString("msg");

                LogPlus.e("开始游戏结果，code=" + code + ",msg=" + msg);

                // Only code 1 counts as a started game, and the full reply is then bound to
                // StartGameBean. Any other code becomes an ErrorMsgException carrying the server's
                // msg and code.
                if (code == 1) {
                    final StartGameBean startGameBean = GSON.fromJson(stringBuilder.toString(), StartGameBean.class);
                    if (mListener != null) {
                        App.getUiHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    mListener.onSuccess(startGameBean);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else {
                    throw new ErrorMsgException(msg, code);
                }

            } catch (Exception e) {
                LogPlus.e("tcp dead", e);
                ErrorMsgException errorMsgException;

                // Gson syntax errors map to -234 with the command type and the error text.
                // Server-rejected codes pass through unchanged. Everything else, such as I/O
                // errors, timeouts and org.json errors, maps to -237 with an empty message.
                if (e instanceof JsonSyntaxException) {
                    errorMsgException = new ErrorMsgException(-234, "api=" + Cmd.STARTGAME.getCmd() + "," + e.getMessage(), e);
                } else if (e instanceof ErrorMsgException) {
                    errorMsgException = (ErrorMsgException) e;
                } else {
                    errorMsgException = new ErrorMsgException(-237, "", e);
                }

                // Server codes get the translator too. For a code outside -237 to -233, translate
                // returns just the server message.
                errorMsgException.setTranslator(mErrorTranslator);
                if (mListener != null) {
                    final ErrorMsgException finalErrorMsgException = errorMsgException;
                    App.getUiHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mListener.onFailure(finalErrorMsgException);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }
    }


}
