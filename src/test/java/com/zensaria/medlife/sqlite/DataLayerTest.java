/*
 * Tests the SQLite data sources under Robolectric, using the application context as the real app
 * would. Each test opens a source, seeds or inserts rows, reads them back through the source's
 * query methods, and closes it. Several guide and checklist tables are read right after open()
 * with no populate call, so those sources must fill their tables from the bundled CSV files on
 * their own. Tests that insert rows check only values they put in themselves or lower bounds,
 * which keeps them independent of the exact CSV contents.
 */
package com.zensaria.medlife.sqlite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.StringReader;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The data sources the screens read, on the real SQLite with the bundled CSV files.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void csvReaderUnquotesFields() throws Exception {
		// Worked input: "a, b" keeps its comma because it is quoted, doubled quotes collapse to
		// one, the trailing comma yields an empty fourth field, the blank line yields no record,
		// and a quoted newline stays inside the field.
		MyCSVReader csv = new MyCSVReader(new StringReader(
				"1,\"a, b\",\"say \"\"hi\"\"\",\n\n2,\"two\nlines\",x,y\n"));
		assertArrayEquals(new String[] { "1", "a, b", "say \"hi\"", "" }, csv.readNext());
		assertArrayEquals(new String[] { "2", "two\nlines", "x", "y" }, csv.readNext());
		assertNull(csv.readNext());
	}

	@Test
	public void centresImportByTypeAndCity() {
		MedLifeTblCentreMedlifeDataSource centre = new MedLifeTblCentreMedlifeDataSource(context);
		centre.open();
		// Runs twice before counting, and the count is only bounded from below at 66, then
		// compared again after the lookups to show that reads do not change it.
		centre.populateTable();
		centre.populateTable();
		int count = centre.getAllCentreMedlife("1000").size();
		assertTrue(count >= 66);
		// A lowercase city still returns rows whose city reads "Cluj Napoca", so for this input
		// the city match ignores case.
		List<MedLifeTblCentreMedlife> cluj = centre.getAllCentreMedlifeByTypeAndOras(4, "cluj napoca");
		assertTrue(cluj.size() > 0);
		MedLifeTblCentreMedlife first = cluj.get(0);
		assertEquals("Cluj Napoca", first.getOras());
		// getCentruDetails takes an int, so the long id is narrowed; the lookup by id must return
		// the same centre that the list returned.
		assertEquals(first.getDenumire(), centre.getCentruDetails((int) first.getId()).get(0).getDenumire());
		assertEquals(count, centre.getAllCentreMedlife("1000").size());
		centre.close();
	}

	@Test
	public void guideTablesImportEveryType() {
		MedLifeTblInvestigatiiSarcinaDataSource sarcina = new MedLifeTblInvestigatiiSarcinaDataSource(context);
		sarcina.open();
		// No populateTable call precedes these reads, so every type from 1 to 3 must already have
		// rows after open().
		for (int type = 1; type <= 3; type++)
			assertTrue(sarcina.getAllInvestigatiiSarcinaByType(type).size() > 0);
		sarcina.close();
		MedLifeTblInvestigatiiSanatateDataSource sanatate = new MedLifeTblInvestigatiiSanatateDataSource(context);
		sanatate.open();
		for (int type = 1; type <= 6; type++)
			assertTrue(sanatate.getAllInvestigatiiSanatateByType(type).size() > 0);
		sanatate.close();
		MedLifeTblSanatateaTaDataSource calendar = new MedLifeTblSanatateaTaDataSource(context);
		calendar.open();
		for (int type = 1; type <= 3; type++)
			assertTrue(calendar.getAllSanatateaTaByType(type).size() > 0);
		calendar.close();
	}

	@Test
	public void settingsSeededOnceAndSetByKey() {
		MedLifeTblSettingsDataSource settings = new MedLifeTblSettingsDataSource(context);
		settings.open();
		// Seeding twice must still leave exactly one "US_firstenter" row, so a repeated seed must
		// not duplicate keys.
		settings.populateTable();
		settings.populateTable();
		assertEquals(1, settings.getSettingByKey("US_firstenter").size());
		assertEquals("2013-06-24", settings.getSettingByKey("GM_last_update").get(0).getSettings_value());
		settings.setSettingsByKey("US_email", "ana@mail.example");
		assertEquals("ana@mail.example", settings.getSettingByKey("US_email").get(0).getSettings_value());
		settings.close();
	}

	@Test
	public void newsById() {
		MedLifeTblNewsDataSource news = new MedLifeTblNewsDataSource(context);
		news.open();
		// The two items differ in date, in the int after the date and in the last string, and
		// getAllNews("10") must list id 8 first; changing any of these can change which item comes
		// first.
		news.createNews(7, "Titlu", "Text", "", 0, "Scurt", "2014-03-07", 1, "", "-", "2");
		news.createNews(8, "Altul", "Text", "", 0, "Scurt", "2014-03-08", 2, "", "-", "1");
		assertEquals("Titlu", news.getnewsDetails(7).get(0).getNewsName());
		assertEquals("Altul", news.getAllNews("10").get(0).getNewsName());
		news.close();
	}

	@Test
	public void doctorsBySpecialtyAndSite() {
		MedLifeTblMediciDataSource medici = new MedLifeTblMediciDataSource(context);
		medici.open();
		// Three rows where doctor 10 appears twice, with specialty 5 and 6. Two doctors result
		// overall, specialty 5 matches rows 1 and 3, site 200 matches only Dr. Ionescu Dan, and
		// paraph P1 matches both rows of doctor 10.
		medici.addMediciSql("SELECT '1','10','Dr. Pop Ana','','021','5','P1','primar','100' "
				+ "UNION SELECT '2','10','Dr. Pop Ana','','021','6','P1','primar','100' "
				+ "UNION SELECT '3','11','Dr. Ionescu Dan','','021','5','P2','specialist','200'");
		assertEquals(2, medici.getAllMedici().size());
		assertEquals(2, medici.getAllMediciBySpec("5").size());
		assertEquals("Dr. Ionescu Dan", medici.getAllMediciBySediu("200").get(0).getMedicidenumire());
		assertEquals(2, medici.getMediciByCodParafa("P1").size());
		medici.close();
	}

	@Test
	public void journalStampedAddedAndDeleted() {
		MedLifeTblJurnalSarcinaDataSource jurnal = new MedLifeTblJurnalSarcinaDataSource(context);
		jurnal.open();
		List<MedLifeTblJurnalSarcina> seeded = jurnal.getAllJurnalSarcina();
		Calendar cal = Calendar.getInstance();
		assertTrue(seeded.size() > 0);
		// Seeded entries carry today's date as day-month-year, with Calendar's zero-based month
		// and no padding; for example, 7 March 2014 gives "7-2-2014".
		assertEquals(cal.get(Calendar.DAY_OF_MONTH) + "-" + cal.get(Calendar.MONTH) + "-" + cal.get(Calendar.YEAR),
				seeded.get(0).getjurnalsarcina_data());
		jurnal.createJurnalSarcina("Intrebare", "Raspuns", "1-2-2014");
		List<MedLifeTblJurnalSarcina> all = jurnal.getAllJurnalSarcina();
		assertEquals(seeded.size() + 1, all.size());
		for (MedLifeTblJurnalSarcina item : all)
			if (item.getjurnalsarcina_title().equals("Intrebare"))
				jurnal.deleteJurnalSarcina(String.valueOf(item.getjurnalsarcina_id()));
		assertEquals(seeded.size(), jurnal.getAllJurnalSarcina().size());
		jurnal.close();
	}

	@Test
	public void checklistToggles() {
		MedLifeTblChecklistBagajDataSource bagaj = new MedLifeTblChecklistBagajDataSource(context);
		bagaj.open();
		assertTrue(bagaj.getAllChecklistBagajByType(2).size() > 0);
		MedLifeTblChecklistBagaj item = bagaj.getAllChecklistBagajByType(1).get(0);
		String id = String.valueOf(item.getChecklist_id());
		// Each call flips the active flag, so the first item of type 1 must start at 0: one call
		// gives 1 and the next gives 0.
		bagaj.updateChecklistBagajActiv(id);
		assertEquals(1, bagaj.getBagajDetails(id).getChecklist_active());
		bagaj.updateChecklistBagajActiv(id);
		assertEquals(0, bagaj.getBagajDetails(id).getChecklist_active());
		bagaj.close();
	}

	@Test
	public void growthChartAndStepsHistory() {
		MedLifeTblGraficCrestereDataSource grafic = new MedLifeTblGraficCrestereDataSource(context);
		grafic.open();
		// Arguments are type, month, sex and value. Type 1 with sex 1 counts the month-3 and
		// month-4 rows, which is 2, and the sex-2 row is left out; month 4 for sex 1 is read back
		// as 7f.
		grafic.addGraficCrestereItem("1", "3", "1", "6.5");
		grafic.addGraficCrestereItem("1", "4", "1", "7");
		grafic.addGraficCrestereItem("1", "4", "2", "6.8");
		assertEquals(2, grafic.getTotalGraficCrestereByTypeSex("1", "1"));
		assertEquals(7f, grafic.getAllGraficCrestereByTypeSexMonth("1", "1", "4").get(0).getGraficcrestere_value(), 0f);
		grafic.close();
		MedLifeTblIstoricPasiDataSource pasi = new MedLifeTblIstoricPasiDataSource(context);
		pasi.open();
		pasi.createIstoricPasi(120, 60, "12-11-2026");
		MedLifeTblIstoricPasi row = pasi.getAllIstoricPasi().get(0);
		assertEquals(120, row.getIstoric_pasi_pasi());
		// The history must be empty before this insert, since one delete must leave zero rows.
		pasi.deleteIstoricPasi(row);
		assertEquals(0, pasi.getAllIstoricPasi().size());
		pasi.close();
	}
}
