/*
 * Shows generated timetable combinations one at a time as a weekly grid, plus a text summary, and
 * lets the user step through them, mark them, filter to marked ones and export them. Each result
 * from dat.getItem is a "-"-separated list of "subject,course" index pairs, which showResult
 * resolves through Main.materias and paints into a fresh TablaDatos model. The field pos, the
 * current 0-based result, is shared by the navigation methods, the checkbox bookkeeping and the
 * full-info view. The toolbar's toggle buttons are read back by position, so the order in which
 * the constructor adds toolbar items is part of the logic.
 */
package inscripcion;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

public class F1 extends JFrame {

    /**
     * Captured once at construction, so it keeps pointing at whatever data manager Main.eng held
     * when the frame was built.
     */
    CDataManager dat = Main.eng.dat;
    /**
     * Scratch state for parsing a result: aux is the raw item, aux2 its "-" entries, aux3 one
     * entry's "subject,course" pair; showResult and ExportToMSXL both overwrite them.
     */
    String[] aux2, aux3;
    String aux;
    /**
     * Loop counters shared as fields; the TablaDatos constructor also drives F1.this.i, so a
     * TablaDatos must not be created inside a loop that counts with these fields.
     */
    int i, j, k;
    /**
     * Rebuilt on every showResult call.
     */
    TablaDatos tm = null;
    Curso cur = null;
    Materia mat = null;
    /**
     * pos is the 0-based index of the displayed result; tmpPos is the target that avanzar and
     * retroceder compute before calling showResult.
     */
    int pos = 0, tmpPos = 0;
    /**
     * Sum of Main.eng.cantHoras over the courses of the displayed result, reset at the start of
     * each showResult call.
     */
    double acumCantHoras = 0;
    CNotify notif = new CNotify();

    /** Creates new form F1 */
    public F1() {
        initComponents();

        // Toolbar children end up as separator 0, Filtrar 1, Ordenar 2, separator 3, full-info
        // toggle 4, separator 5, subjects 6, separator 7, marked-only toggle 8, export 9,
        // separator 10, about 11, exit 12. showOnlySelected reads index 8 and
        // jButton5ActionPerformed reads index 4, so inserting or removing an item before them
        // breaks both.
        toolb.addSeparator();
        toolb.add(new AFiltrar()).setToolTipText("Filtrar datos");
        toolb.add(new AOrdenar()).setToolTipText("Ordenar datos");
        toolb.addSeparator();
        toolb.addToggleButton(new AMostrarFullInfo()).setToolTipText("Mostrar toda la información");
        toolb.addSeparator();
        toolb.add(new ALoadMats()).setToolTipText("Administrador de materias...");
        toolb.addSeparator();
        toolb.addToggleButton(new ASelected()).setToolTipText("Mostrar sólo resultados marcados");
        toolb.add(new AExport()).setToolTipText("Exportar a MS Excel...");
        toolb.addSeparator();
        toolb.add(new AAbout()).setToolTipText("Acerca de...");
        toolb.add(new ASalir()).setToolTipText("Salir");

        // With reordering locked, view column i stays model column i, which the per-column
        // renderer setup in showResult relies on.
        tabla.getTableHeader().setReorderingAllowed(false);
        tabla.getTableHeader().setResizingAllowed(false);

        // Shows "0/N" until the first showResult call replaces it with the "Resultado: x de N"
        // form.
        jLabel1.setText(pos + "/" + Main.eng.cantResults);
        setIconImage(Main.eng.myIcon.getImage());
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        tabla = new javax.swing.JTable();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jButton3 = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        res = new javax.swing.JTextArea();
        jButton4 = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();
        jButton5 = new javax.swing.JToggleButton();
        jCheckBox1 = new javax.swing.JCheckBox();
        toolb = new MyToolBar();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Inscripción");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        // Placeholder model only; showResult replaces it with a TablaDatos, which also drops any
        // renderer set on these columns.
        tabla.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null, null, null}
            },
            new String [] {
                "Hora", "Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        tabla.setAutoscrolls(false);
        tabla.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tablaMouseClicked(evt);
            }
        });
        tabla.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tablaKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tabla);

        jButton1.setText("Siguiente >");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jButton1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jButton1KeyPressed(evt);
            }
        });

        jButton2.setText("< Anterior");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jButton2.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jButton2KeyPressed(evt);
            }
        });

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("10/10");
        jLabel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabel1MouseClicked(evt);
            }
        });

        jButton3.setText("Acerca de...");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jScrollPane2.setOpaque(false);

        res.setColumns(20);
        res.setEditable(false);
        res.setRows(5);
        jScrollPane2.setViewportView(res);

        jButton4.setText("Salir");
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jButton5.setText("Toda la información");
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        jCheckBox1.setText("Resultado Marcado");
        jCheckBox1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBox1.setMargin(new java.awt.Insets(0, 0, 0, 0));

        toolb.setFloatable(false);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 452, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jScrollPane2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 497, Short.MAX_VALUE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jButton3)
                                .addGap(105, 105, 105)
                                .addComponent(jButton5)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 121, Short.MAX_VALUE)
                                .addComponent(jButton4))
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jSeparator1, javax.swing.GroupLayout.DEFAULT_SIZE, 497, Short.MAX_VALUE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jButton2)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 319, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButton1))
                            .addComponent(jCheckBox1)))
                    .addComponent(toolb, javax.swing.GroupLayout.DEFAULT_SIZE, 965, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(toolb, javax.swing.GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
                .addGap(13, 13, 13)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 426, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jButton2)
                            .addComponent(jButton1)
                            .addComponent(jLabel1))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jButton3)
                            .addComponent(jButton4)
                            .addComponent(jButton5))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jCheckBox1))
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 548, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();

        // Centrar la ventana en la pantalla
        java.awt.Dimension screenSize =
                java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the packed frame, e.g. a 990x620 frame on a 1920x1080 screen is placed at (465,
        // 230).
        java.awt.Dimension dialogSize = getSize();
        setLocation((screenSize.width - dialogSize.width) / 2, (screenSize.height - dialogSize.height) / 2);
    }// </editor-fold>//GEN-END:initComponents

/**
 * dispose() in quit triggers windowClosed, so both exit buttons end the whole process through this
 * handler.
 */
private void formWindowClosed(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
    System.exit(0);
}//GEN-LAST:event_formWindowClosed

private void jLabel1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabel1MouseClicked
    // Only a double click with at least one result opens the jump prompt; the number typed is
    // 1-based and converted to a 0-based index.
    if (evt.getClickCount() == 2 && Main.eng.cantResults > 0) {
        int res = 0;
        String ret = Main.askNumber("Ingrese el número de resultado:", "Ir a...");
        try {
            // Empty, null or non-numeric text makes parseInt throw NumberFormatException, which is
            // swallowed; numbers outside 1..cantResults are ignored as well.
            res = Integer.parseInt(ret);
            if (res > 0 && res <= Main.eng.cantResults) {
                showResult(res - 1, false);
            }
        } catch (NumberFormatException nfe) {
        }
    }
}//GEN-LAST:event_jLabel1MouseClicked

/**
 * Copies the new state of the full-info button onto toolbar toggle 4 so both controls agree,
 * whichever one was clicked.
 */
private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
    ((JToggleButton)toolb.getComponent(4)).setSelected(showFullInfo());
    // Prints the first nine toolbar components to standard output.
    for(int i = 0 ; i < 9 ; i++){
        System.out.println(toolb.getComponent(i).toString());
    }
    // Redraws the same result so the text area switches between the per-subject list and the full
    // info text.
    showResult(pos, false);
}//GEN-LAST:event_jButton5ActionPerformed

private void tablaMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tablaMouseClicked
    // A double click on a filled day cell shows its whole text in a message, useful when merged
    // clash text is too long for the cell.
    if (evt.getClickCount() == 2 &&
            tabla.getModel().getValueAt(tabla.getSelectedRow(), tabla.columnAtPoint(evt.getPoint())) instanceof TableData) {
        Main.Info(((TableData) tabla.getModel().getValueAt(tabla.getSelectedRow(), tabla.columnAtPoint(evt.getPoint()))).getText());
    }
}//GEN-LAST:event_tablaMouseClicked

private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
    quit();
}//GEN-LAST:event_jButton4ActionPerformed

private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
    Main.showAbout();
}//GEN-LAST:event_jButton3ActionPerformed

/**
 * Arrow keys on either navigation button move by one result; they never jump to the ends the way a
 * Ctrl-click does.
 */
private void jButton2KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jButton2KeyPressed
    if (evt.getKeyCode() == KeyEvent.VK_RIGHT) {
        avanzar(false);
    } else if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
        retroceder(false);
    }
}//GEN-LAST:event_jButton2KeyPressed

private void jButton1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jButton1KeyPressed
    if (evt.getKeyCode() == KeyEvent.VK_RIGHT) {
        avanzar(false);
    } else if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
        retroceder(false);
    }
}//GEN-LAST:event_jButton1KeyPressed

private void tablaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tablaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_RIGHT) {
            avanzar(false);
        } else if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
            retroceder(false);
        }
}//GEN-LAST:event_tablaKeyPressed

private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
    // A Ctrl-click jumps straight to the first result instead of stepping back by one.
    retroceder((evt.getModifiers() & ActionEvent.CTRL_MASK) > 0);
}//GEN-LAST:event_jButton2ActionPerformed

private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
    // A Ctrl-click jumps straight to the last result instead of stepping forward by one.
    avanzar((evt.getModifiers() & ActionEvent.CTRL_MASK) > 0);
}//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Displays result index (0-based) in the grid and text area; reset=false first saves the
     * checkbox state onto the result being left, which pos still names, so callers must not move
     * pos themselves before calling.
     */
    public void showResult(int index, boolean reset){

        res.setText("");
        acumCantHoras = 0;
        tm = new TablaDatos();

        // With no results the grid keeps only the hour column and the message is shown only once
        // Main.ready is set.
        if (Main.eng.cantResults == 0){
            tabla.setModel(tm);
            tabla.updateUI();
            jLabel1.setText("Sin resultados");
            if (Main.ready) {
                Main.Info("Ninguna combinación superó el filtro");
            }
            return;
        }

        if (!reset) {
            dat.setCheckmark(pos, jCheckBox1.isSelected());
        }

        pos = index;
        aux = dat.getItem(index);
        // For an item like "3,1-7,0" this gives entries "3,1" and "7,0", i.e. course 1 of subject
        // 3 and course 0 of subject 7.
        aux2 = aux.split("-");
        jLabel1.setText("Resultado: " + (pos + 1) + " de " + Main.eng.cantResults);

        for (k = 0; k < aux2.length; k++) {
            aux3 = aux2[k].split(",");
            mat = Main.materias.getMateria(Integer.parseInt(aux3[0]));
            cur = mat.getCurso(Integer.parseInt(aux3[1]));

            // i runs over the six days (column i+1, Lunes to Sábado) and j over the 32 half-hour
            // slots (row j), e.g. day 0 slot 2 lands on Lunes at 8:00.
            for (i = 0; i < 6; i++) {
                for (j = 0; j < 32; j++) {
                    if (Curso.HayClase(cur, i, j)) {
                        // Each subject gets its own colour by subject index; a slot already filled
                        // by another subject turns into a grey clash cell inside setVal.
                        tm.setVal(new TableData(mat.nombre, getColor(Integer.parseInt(aux3[0]))), j, i + 1);
                    }
                }
            }

            printResultsData(mat, cur);
            acumCantHoras += Main.eng.cantHoras(cur);
        }

        // Setting the model rebuilds the table columns, which is why the renderer is assigned only
        // after this call.
        tabla.setModel(tm);

        // Seteo del renderer
        for (i = 1; i < 7; i++) {
            // Columns are looked up by header name, so TablaDatos must keep the six weekday names
            // distinct; column 0 keeps the default renderer for the hour strings.
            tabla.getColumn(tabla.getColumnName(i)).setCellRenderer(colorRenderer);
        }

        tabla.updateUI();

        // In full-info mode printResultsData wrote nothing, so the whole text comes from
        // Main.eng.getFullInfo; otherwise totals are appended to the subject list.
        if (showFullInfo()) {
            res.setText(Main.eng.getFullInfo(pos));
        } else {
            res.setText(res.getText() + "\n\nCantidad de materias: " + aux2.length);
            res.setText(res.getText() + "\nCantidad de horas de cursada: " + acumCantHoras);
        }

        // The checkbox is loaded from the stored mark of the new result only once Main.ready is
        // set; before that it keeps its previous state.
        if (Main.ready) {
            jCheckBox1.setSelected(dat.isMarked(index));
        }
    }

    /**
     * Appends one "subject: info (curso id)" line per course, with no leading newline for the
     * first; it writes nothing in full-info mode.
     */
    private void printResultsData(Materia mat, Curso cur){
        if (showFullInfo()) {
            return;
        }
        if (res.getText().equalsIgnoreCase("")) {
            res.setText(mat.nombre + ": " + cur.info[1] + " (curso " + cur.id + ")");
        } else {
            res.setText(res.getText() + "\n" + mat.nombre + ": " + cur.info[1] + " (curso " + cur.id + ")");
        }
    }

    /** Renderer para la tabla */
    DefaultTableCellRenderer colorRenderer = new DefaultTableCellRenderer() {

        // TableData cells show their text on their own background colour; every other value,
        // including null, is drawn on white so colours from a previous cell do not carry over.
        public void setValue(Object value) {
            if (value instanceof TableData) {
                TableData td = (TableData) value;
                super.setText(td.getText());
                this.setBackground(td.getColor());
            } else {
                super.setValue(value);
                this.setBackground(Color.WHITE);
            }
        }
    };

    /** Datos de la tabla */
    class TablaDatos extends AbstractTableModel {

        /**
         * Stored as [column][row], the reverse of the table's (row, column) order; the 33 rows
         * cover 7:00 to 23:00 in half hours.
         */
        Object[][] data = new Object[7][33];

        TablaDatos() {
            for (F1.this.i = 0; F1.this.i < 33; F1.this.i++) {
                // Row i is labelled (i+14)/2 hours and :30 when i+14 is odd, e.g. row 0 gives
                // 7:00, row 1 gives 7:30, row 32 gives 23:00.
                setVal(((F1.this.i + 14) / 2) + ":" + (((F1.this.i + 14) % 2 > 0) ? "30" : "00"), F1.this.i, 0);
            }
        }

        public int getRowCount() {
            return 33;
        }

        public int getColumnCount() {
            return 7;
        }

        /**
         * Swaps the arguments to match the [column][row] storage.
         */
        public Object getValueAt(int rowIndex, int columnIndex) {
            return data[columnIndex][rowIndex];
        }

        /**
         * The first value stored in a cell is kept as is; a later value is merged into it rather
         * than replacing it.
         */
        public void setVal(Object val, int rowIndex, int columnIndex) {
            if (data[columnIndex][rowIndex] == null) {
                data[columnIndex][rowIndex] = val;
            } else {
                // Both the stored and the new value are cast to TableData, so only weekday cells
                // may be written twice, e.g. "Algebra" then "Física" gives a grey "Algebra <>
                // Física", and a third clash appends again.
                data[columnIndex][rowIndex] = new TableData(((TableData)data[columnIndex][rowIndex]).getText() + " <> " + ((TableData)val).getText(), Color.LIGHT_GRAY);
            }
        }

        /**
         * Any column index from 6 upward falls to the default and is named "Sábado".
         */
        public String getColumnName(int column) {
            switch (column) {
                case 0:
                    return "Hora";
                case 1:
                    return "Lunes";
                case 2:
                    return "Martes";
                case 3:
                    return "Miércoles";
                case 4:
                    return "Jueves";
                case 5:
                    return "Viernes";
                default:
                    return "Sábado";
            }
        }
    }

    /** Datos de cada celda */
    class TableData {

        private String texto;
        private Color color;

        TableData(String s, Color c) {
            this.texto = s;
            color = c;
        }

        public String getText() {
            return texto;
        }

        public Color getColor() {
            return color;
        }
    }

    /** Obtiene el color correspondiente a la materia según su índice */
    private Color getColor(int matIndex) {
        // Colours repeat every 15 subjects, so subjects 0 and 15 share green; a negative index
        // gives a negative remainder that matches no case.
        switch (matIndex % 15) {
            case 0:
                return Color.GREEN;
            case 1:
                return Color.RED;
            case 2:
                return Color.ORANGE;
            case 3:
                return new Color(90, 90, 255);
            case 4:
                return Color.CYAN;
            case 5:
                return Color.MAGENTA;
            case 6:
                return Color.YELLOW;
            case 7:
                return new Color(160, 32, 240);
            case 8:
                return new Color(204, 204, 255);
            case 9:
                return new Color(238, 130, 238);
            case 10:
                return new Color(127, 255, 212);
            case 11:
                return new Color(100, 100, 255);
            case 12:
                return new Color(255, 105, 180);
            case 13:
                return Color.green.darker();
            case 14:
                return new Color(245, 245, 220);
        }
        // Reached only when no case matched.
        return null;
    }

    /** Avanzar */
    public void avanzar(boolean ultimo) {
         // Caso en que se haya posicionado sobre el último elemento
         if (pos == Main.eng.cantResults - 1 || Main.eng.cantResults == 0) {
            // Already on the last result, or no results at all, so there is nothing to move to.
            return;
         }
        if (!ultimo) {
            tmpPos = pos + 1;
            // In marked-only mode it skips unmarked results but stops at the last one even if that
            // is unmarked, e.g. pos 2 of 10 with only result 5 marked lands on 5, and with none
            // marked lands on 9.
            while (showOnlySelected() && !Main.eng.dat.isMarked(tmpPos) && tmpPos < Main.eng.cantResults - 1) {
                tmpPos++;
            }
        } else {
            // Ctrl-click jump; the marked-only filter is not applied to it.
            tmpPos = Main.eng.cantResults - 1;
        }
        showResult(tmpPos, false);
    }

    /** Retroceder */
    public void retroceder(boolean primero) {
        // Already on the first result; the later cantResults check in showResult covers the empty
        // case.
        if (pos == 0) {
            return;
        }
        if (!primero) {
            tmpPos = pos - 1;
            // Mirror of avanzar: steps back past unmarked results in marked-only mode but stops at
            // 0 even if it is unmarked.
            while (showOnlySelected() && !Main.eng.dat.isMarked(tmpPos) && tmpPos > 0) {
                tmpPos--;
            }
        } else {
            // Jumps to the first result without applying the marked-only filter.
            tmpPos = 0;
        }
        showResult(tmpPos, false);
    }

    /**
     * Closing through dispose leads to System.exit in formWindowClosed.
     */
    private void quit() {
        this.dispose();
    }

    /**
     * Writes every result, or only the marked ones in marked-only mode, as tab-separated text with
     * one grid per combination; nothing is written when there are no results.
     */
    private void ExportToMSXL() {
        if (Main.eng.cantResults == 0) {
            return;
        }
        OutputStreamWriter w = null;
        try {
            // The file name is relative, so it lands in the process's working directory and
            // replaces any earlier export.
            w = new FileWriter("Inscrip.xls");
            TablaDatos temp;
            // This local i shadows the field, so the TablaDatos constructor, which drives
            // F1.this.i, cannot disturb this loop.
            for (int i = 0; i < Main.eng.cantResults; i++) {
                if (showOnlySelected() && !Main.eng.dat.isMarked(i)) {
                    continue;
                }
                String info = ""; // Informacion extra se escribe en la ultima columna (materias y cursos)
                // A fresh grid per combination so clash merging in setVal starts empty each time;
                // the colour given to cells is not written out.
                temp = new TablaDatos();
                w.write("Combinación " + (i + 1) + "\n");
                aux = dat.getItem(i);
                aux2 = aux.split("-");
                for (int k = 0; k < aux2.length; k++) {
                    aux3 = aux2[k].split(",");
                    mat = Main.materias.getMateria(Integer.parseInt(aux3[0]));
                    cur = mat.getCurso(Integer.parseInt(aux3[1]));
                    for (int n = 0; n < 6; n++) {
                        for (int j = 0; j < 32; j++) {
                            if (Curso.HayClase(cur, n, j)) {
                                temp.setVal(new TableData(mat.nombre, Color.BLACK), j, n + 1);
                            }
                        }
                    }
                    info += mat.nombre + " (Curso " + cur.id + ")\n";
                }
                Object ob;
                String[] info2 = info.split("\n");
                // Only the 32 class slots are written as rows; the closing 23:00 label is written
                // separately after them.
                for (int n = 0; n < 32; n++) {
                    w.write(((n + 14) / 2) + ":" + (((n + 14) % 2 > 0) ? "30" : "00"));
                    // Column 0 holds the hour strings rather than TableData, so this branch writes
                    // nothing and the hour comes from the label written just above.
                    ob = temp.getValueAt(n, 0);
                    if (ob instanceof TableData) {
                        w.write(((TableData) ob).texto);
                    }
                    for (int j = 1; j < 7; j++) {
                        ob = temp.getValueAt(n, j);
                        if (ob instanceof TableData) {
                            w.write("\t" + ((TableData) ob).texto);
                        } else {
                            w.write("\t");
                        }
                    }
                    // The subject list goes into an eighth column, one line per row starting at
                    // 7:00, e.g. three subjects fill the rows 7:00, 7:30 and 8:00; lines beyond
                    // the 32nd are not written.
                    if (n < info2.length) {
                        w.write("\t" + info2[n]);
                    }
                    w.write("\n");
                }
                w.write("23:00\n\n");
            }
            w.close();
        } catch (IOException ex) {
            // Any write or open failure is reported through Main.Err instead of being rethrown.
            Main.Err(ex.getMessage());
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JToggleButton jButton5;
    private javax.swing.JCheckBox jCheckBox1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JTextArea res;
    private javax.swing.JTable tabla;
    private MyToolBar toolb;
    // End of variables declaration//GEN-END:variables

    protected class MyToolBar extends JToolBar {

        public MyToolBar() {
        }

        JToggleButton addToggleButton(Action a) {
            // The button is appended at the end of the bar and returned so the caller can set its
            // tooltip; its position is what showOnlySelected and jButton5ActionPerformed later
            // look up by index.
            JToggleButton tb = new JToggleButton((String) a.getValue(Action.NAME), (Icon) a.getValue(Action.SMALL_ICON));
            tb.setText(null);
            tb.setEnabled(a.isEnabled());
            tb.setToolTipText((String) a.getValue(Action.SHORT_DESCRIPTION));
            tb.setAction(a);
            add(tb);
            return tb;
        }
    }

    /**
     * Reads the marked-only toggle by its toolbar position, index 8 as set up in the constructor.
     */
    public boolean showOnlySelected() {
        return ((JToggleButton)toolb.getComponent(8)).isSelected();
    }

    /**
     * jButton5 is the single source for the full-info state; toolbar toggle 4 only mirrors it.
     */
    private boolean showFullInfo() {
        return jButton5.isSelected();
    }

    public class AFiltrar extends AbstractAction {

        AFiltrar() {
            super("Filtrar", Main.eng.createImageIcon("filtrar.png", "Filtrar y generar combinaciones"));
        }

        public void actionPerformed(ActionEvent e) {
            filteropts f = new filteropts();
            f.setVisible(true);
        }
    }

    public class AOrdenar extends AbstractAction {

        AOrdenar() {
            super("Ordenar", Main.eng.createImageIcon("ordenar.png", "Ordenar datos"));
        }

        public void actionPerformed(ActionEvent e) {
            orden f = new orden();
            f.setVisible(true);
        }
    }

    public class AMostrarFullInfo extends AbstractAction {

        AMostrarFullInfo() {
            super("", Main.eng.createImageIcon("info.png", "Información"));
        }

        public void actionPerformed(ActionEvent e) {
            // Clicking the form button fires jButton5ActionPerformed, which toggles the state,
            // syncs toolbar toggle 4 and redraws.
            jButton5.doClick();
        }
    }

    public class AAbout extends AbstractAction {

        AAbout() {
            super("Acerca de...", Main.eng.createImageIcon("about.png", "Acerca de..."));
        }

        public void actionPerformed(ActionEvent e) {
            Main.showAbout();
        }
    }

    public class ASalir extends AbstractAction {

        ASalir() {
            super("Salir", Main.eng.createImageIcon("salir.png", "Salir"));
        }

        public void actionPerformed(ActionEvent e) {
            quit();
        }
    }

    public class AExport extends AbstractAction {

        AExport() {
            super("Exportar a MSExcel", Main.eng.createImageIcon("exportxl.PNG", "Exportar"));
        }

        public void actionPerformed(ActionEvent e) {
            // Exports without asking when only marked results are exported or there are at most
            // 100 results. Otherwise it asks first, and skips the export only when the answer is no.
            if (showOnlySelected() || Main.eng.cantResults <= 100 || Main.Question("Se va a exportar una gran cantidad de datos.\n¿Realmente desea continuar?") != JOptionPane.NO_OPTION) {
                // Exports immediately on the calling thread, so the window waits until the file is
                // fully written.
                ExportToMSXL();
            }
        }
    }

    public class ASelected extends AbstractAction {

        ASelected() {
            super("", Main.eng.createImageIcon("selected.png", "Seleccionados"));
        }

        public void actionPerformed(ActionEvent e) {
            // Clicking the marked-only toggle also saves the current checkbox onto the displayed
            // result, so a mark made on it is counted by the new filter.
            F1.this.dat.setCheckmark(pos, F1.this.jCheckBox1.isSelected());
        }
    }

    public class ALoadMats extends AbstractAction {

        ALoadMats() {
            super("", Main.eng.createImageIcon("prop.png", "Administrador de materias"));
        }

        public void actionPerformed(ActionEvent e) {
            // Opens a separate Inicio window each time; this frame stays open.
            new Inicio().setVisible(true);
        }
    }
}
