/*
 * Tests printing a ticket over Bluetooth from BettingS on Robolectric's shadow adapter. The test
 * sets the adapter's state and bonded devices, opens BettingS with a fixed ticket, goes from its
 * Print button to PrinterType1, then presses Open and Print there. What reached the printer is
 * read back from the shadow socket's output sink. With one bonded device the ticket text must
 * arrive unchanged; with none, nothing is written and the screen stays open.
 */
package com.example.bet_sia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import java.io.InputStream;
import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrinterTest {
	/**
	 * A fixed ticket, so the text printed can be compared byte for byte.
	 */
	private static final String TICKET = "0412 #7\n1234 B1 S1\nGT 2.00";
	/**
	 * The standard Bluetooth Serial Port Profile UUID, used to get the same socket the printer
	 * screen writes to.
	 */
	private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	private final BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:AA:BB");

	/** A bought ticket's screen, its Print button, and the printer screen it opens. */
	private static PrinterType1 printerFromTicket() {
		// BettingS is built straight from these extras, the ones it reads, with no buy before it.
		Intent ticket = new Intent().putExtra("Passed_Success", TICKET).putExtra("Passed_SuccessPgNo", "7")
				.putExtra("Passed_SuccessDate", "0412").putExtra("passfrommenu", Screens.USER)
				.putExtra("DtValue", "0412").putExtra("PassedBetR", "").putExtra("PassedBetRcode", "")
				.putExtra("Passed_UID", "1");
		BettingS bought = Robolectric.buildActivity(BettingS.class, ticket).setup().get();
		bought.findViewById(R.id.Btn_Print).performClick();
		PrinterType1 printer = Screens.opened(bought, PrinterType1.class);
		// The printer screen must show the ticket it got from BettingS before anything is sent.
		assertEquals(TICKET, Screens.text(printer, R.id.PrintCode));
		return printer;
	}

	/** What the app wrote on the serial-port socket (the shadows share one socket). */
	private String printed() throws Exception {
		InputStream sink = shadowOf(device.createRfcommSocketToServiceRecord(SERIAL_PORT)).getOutputStreamSink();
		// Reads every byte written so far; with nothing written this gives an empty string.
		return new String(sink.readNBytes(sink.available()));
	}

	@Test
	public void openFindsTheBondedPrinterAndPrintSendsItTheTicket() throws Exception {
		shadowOf(adapter).setEnabled(true);
		shadowOf(adapter).setBondedDevices(Collections.singleton(device));
		PrinterType1 printer = printerFromTicket();
		printer.findViewById(R.id.Btn_Open).performClick();
		// Open shows its message followed by the found device, here the one bonded device.
		assertEquals("Bluetooth Device Found" + device, Screens.text(printer, R.id.PrintCode));
		printer.findViewById(R.id.Btn_Print).performClick();
		assertEquals(TICKET, printed());
		// performClick returns true when OK has a listener, and the screen must be finishing after
		// it.
		assertTrue(printer.findViewById(R.id.Btn_OK).performClick() && printer.isFinishing());
	}

	@Test
	public void printWithNoBondedDeviceWritesNothingAndStays() throws Exception {
		shadowOf(adapter).setBondedDevices(Collections.emptySet());
		PrinterType1 printer = printerFromTicket();
		printer.findViewById(R.id.Btn_Open).performClick();
		// With no bonded device the label shows "null" in place of a device.
		assertEquals("Bluetooth Device Foundnull", Screens.text(printer, R.id.PrintCode));
		printer.findViewById(R.id.Btn_Print).performClick();
		assertEquals("", printed());
		// The printer screen stays open after a print that wrote nothing.
		assertFalse(printer.isFinishing());
	}
}
